/*
 * Lets the player buy one of ten avatars with coins and marks the one in use. onCreate binds ten
 * buttons, price labels and selector images, shows the selector for the avatar number stored in
 * CoinPrefs, and sends every click to onClick. onClick calls selectAvatar only for an avatar whose
 * selector is hidden. selectAvatar checks the balance, deducts the price, stores the new avatar
 * number and moves the visible selector. Buttons and stored numbers are offset by five: button 1
 * stores 6, and button 6 stores 1.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.media.MediaUtils;

import androidx.appcompat.app.AppCompatActivity;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

/**
 * The views are public fields bound once in onCreate. The Nth button, selector and price label
 * share an index, and onClick pairs avatarButtonN with avatarSelectorN.
 */
public class AvtarScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * The title and the ten price labels only get the custom font here; nothing in this class sets
     * their text.
     */
    public TextView titleText, priceText1, priceText2, priceText3, priceText4, priceText5, priceText6, priceText7, priceText8, priceText9, priceText10;

    public LinearLayout avatarButton1, avatarButton2, avatarButton3, avatarButton4, avatarButton5, avatarButton6, avatarButton7, avatarButton8, avatarButton9, avatarButton10;
    /**
     * The selectors' visibility is this screen's only record of which avatar is in use. After
     * selectAvatar succeeds, only the chosen button's selector is visible, and onClick reads it to
     * avoid buying the same avatar twice.
     */
    public ImageView avatarSelector1, avatarSelector2, avatarSelector3, avatarSelector4, avatarSelector5, avatarSelector6, avatarSelector7, avatarSelector8, avatarSelector9, avatarSelector10;

    public ImageView closeButton;

    /**
     * Loaded in onCreate and passed to every ViewUtils.showMessage call in this class.
     */
    public Typeface typeface;

    /**
     * Buys avatar avatarId (1 to 10, as onClick passes it) when the coins cover its price. On a
     * shortfall it returns before touching any selector, so the old mark stays. Otherwise it hides
     * all ten selectors, and the matching branch then writes the reduced balance, stores the
     * offset avatar number and shows that one selector. A success message follows.
     */
    public final void selectAvatar(int avatarId) {
        int coins = CoinPrefs.getCoins(this);

        // avatars 1-5 and 6-10 each cost 1000 to 5000 coins
        int price = ((avatarId - 1) % 5 + 1) * 1000;
        // Works with price from the formula above. For example, avatarId 7 gives (6 % 5 + 1) *
        // 1000 = 2000, and avatarId 5 gives 5000. Equal amounts pass, so 2000 coins buy a 2000
        // avatar and leave 0.
        if (coins < price) {
            ViewUtils.showMessage(this, typeface, "You Have Not Enough Coin", false);
            return;
        }

        // Every selector is hidden first, so whichever branch runs below leaves only its own
        // selector visible.
        avatarSelector1.setVisibility(View.GONE);
        avatarSelector2.setVisibility(View.GONE);
        avatarSelector3.setVisibility(View.GONE);
        avatarSelector4.setVisibility(View.GONE);
        avatarSelector5.setVisibility(View.GONE);
        avatarSelector6.setVisibility(View.GONE);
        avatarSelector7.setVisibility(View.GONE);
        avatarSelector8.setVisibility(View.GONE);
        avatarSelector9.setVisibility(View.GONE);
        avatarSelector10.setVisibility(View.GONE);

        // Each branch subtracts the same amount the formula gave and stores a number shifted by
        // five: buttons 1-5 store 6-10 and buttons 6-10 store 1-5. onCreate reads the number back
        // through the inverse table, so both tables must change together.
        if (avatarId == 1) {
            CoinPrefs.setCoins(this, coins - 1000);
            CoinPrefs.setAvatar(this, 6);
            avatarSelector1.setVisibility(View.VISIBLE);
        } else if (avatarId == 2) {
            CoinPrefs.setCoins(this, coins - 2000);
            CoinPrefs.setAvatar(this, 7);
            avatarSelector2.setVisibility(View.VISIBLE);
        } else if (avatarId == 3) {
            CoinPrefs.setCoins(this, coins - 3000);
            CoinPrefs.setAvatar(this, 8);
            avatarSelector3.setVisibility(View.VISIBLE);
        } else if (avatarId == 4) {
            CoinPrefs.setCoins(this, coins - 4000);
            CoinPrefs.setAvatar(this, 9);
            avatarSelector4.setVisibility(View.VISIBLE);
        } else if (avatarId == 5) {
            CoinPrefs.setCoins(this, coins - 5000);
            CoinPrefs.setAvatar(this, 10);
            avatarSelector5.setVisibility(View.VISIBLE);
        } else if (avatarId == 6) {
            CoinPrefs.setCoins(this, coins - 1000);
            CoinPrefs.setAvatar(this, 1);
            avatarSelector6.setVisibility(View.VISIBLE);
        } else if (avatarId == 7) {
            CoinPrefs.setCoins(this, coins - 2000);
            CoinPrefs.setAvatar(this, 2);
            avatarSelector7.setVisibility(View.VISIBLE);
        } else if (avatarId == 8) {
            CoinPrefs.setCoins(this, coins - 3000);
            CoinPrefs.setAvatar(this, 3);
            avatarSelector8.setVisibility(View.VISIBLE);
        } else if (avatarId == 9) {
            CoinPrefs.setCoins(this, coins - 4000);
            CoinPrefs.setAvatar(this, 4);
            avatarSelector9.setVisibility(View.VISIBLE);
        } else if (avatarId == 10) {
            CoinPrefs.setCoins(this, coins - 5000);
            CoinPrefs.setAvatar(this, 5);
            avatarSelector10.setVisibility(View.VISIBLE);
        }

        // Reached only after a purchase; the early return skips it on a shortfall.
        ViewUtils.showMessage(this, typeface, "successfully Avatar Change", true);
    }

    /**
     * A sound plays on every click, before the view is matched. The close button hands off to the
     * back dispatcher. An avatar button calls selectAvatar only while its own selector is GONE, so
     * tapping the avatar already marked does nothing: no charge and no message.
     */
    @Override
    public void onClick(View v) {
        SoundPlayer.play();
        
        if (closeButton == v) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (avatarButton1 == v) {
            if (avatarSelector1.getVisibility() == View.GONE) selectAvatar(1);
        } else if (avatarButton2 == v) {
            if (avatarSelector2.getVisibility() == View.GONE) selectAvatar(2);
        } else if (avatarButton3 == v) {
            if (avatarSelector3.getVisibility() == View.GONE) selectAvatar(3);
        } else if (avatarButton4 == v) {
            if (avatarSelector4.getVisibility() == View.GONE) selectAvatar(4);
        } else if (avatarButton5 == v) {
            if (avatarSelector5.getVisibility() == View.GONE) selectAvatar(5);
        } else if (avatarButton6 == v) {
            if (avatarSelector6.getVisibility() == View.GONE) selectAvatar(6);
        } else if (avatarButton7 == v) {
            if (avatarSelector7.getVisibility() == View.GONE) selectAvatar(7);
        } else if (avatarButton8 == v) {
            if (avatarSelector8.getVisibility() == View.GONE) selectAvatar(8);
        } else if (avatarButton9 == v) {
            if (avatarSelector9.getVisibility() == View.GONE) selectAvatar(9);
        } else if (avatarButton10 == v) {
            if (avatarSelector10.getVisibility() == View.GONE) selectAvatar(10);
        }
    }

    /**
     * Views are bound before the font, the stored avatar and the listeners are applied, because
     * each of those steps dereferences the fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spin_activity_avtar_screen);

        // The banner is loaded only when a network is available; offline, its container btm10 is
        // set to GONE.
        boolean isConnected = MediaUtils.isNetworkConnected(this);
        RelativeLayout btm = (RelativeLayout) findViewById(R.id.btm10);
        if (isConnected) {
            SplashLaunchActivity.addBannerAd(this, btm);
        } else {
            btm.setVisibility(View.GONE);
        }

        titleText = (TextView) findViewById(R.id.txtAvtar);

        priceText1 = (TextView) findViewById(R.id.txtPrice1);
        priceText2 = (TextView) findViewById(R.id.txtPrice2);
        priceText3 = (TextView) findViewById(R.id.txtPrice3);
        priceText4 = (TextView) findViewById(R.id.txtPrice4);
        priceText5 = (TextView) findViewById(R.id.txtPrice5);
        priceText6 = (TextView) findViewById(R.id.txtPrice6);
        priceText7 = (TextView) findViewById(R.id.txtPrice7);
        priceText8 = (TextView) findViewById(R.id.txtPrice8);
        priceText9 = (TextView) findViewById(R.id.txtPrice9);
        priceText10 = (TextView) findViewById(R.id.txtPrice10);

        avatarButton1 = (LinearLayout) findViewById(R.id.btnAvtar1);
        avatarButton2 = (LinearLayout) findViewById(R.id.btnAvtar2);
        avatarButton3 = (LinearLayout) findViewById(R.id.btnAvtar3);
        avatarButton4 = (LinearLayout) findViewById(R.id.btnAvtar4);
        avatarButton5 = (LinearLayout) findViewById(R.id.btnAvtar5);
        avatarButton6 = (LinearLayout) findViewById(R.id.btnAvtar6);
        avatarButton7 = (LinearLayout) findViewById(R.id.btnAvtar7);
        avatarButton8 = (LinearLayout) findViewById(R.id.btnAvtar8);
        avatarButton9 = (LinearLayout) findViewById(R.id.btnAvtar9);
        avatarButton10 = (LinearLayout) findViewById(R.id.btnAvtar10);

        avatarSelector1 = (ImageView) findViewById(R.id.btnSelecter1);
        avatarSelector2 = (ImageView) findViewById(R.id.btnSelecter2);
        avatarSelector3 = (ImageView) findViewById(R.id.btnSelecter3);
        avatarSelector4 = (ImageView) findViewById(R.id.btnSelecter4);
        avatarSelector5 = (ImageView) findViewById(R.id.btnSelecter5);
        avatarSelector6 = (ImageView) findViewById(R.id.btnSelecter6);
        avatarSelector7 = (ImageView) findViewById(R.id.btnSelecter7);
        avatarSelector8 = (ImageView) findViewById(R.id.btnSelecter8);
        avatarSelector9 = (ImageView) findViewById(R.id.btnSelecter9);
        avatarSelector10 = (ImageView) findViewById(R.id.btnSelecter10);

        closeButton = (ImageView) findViewById(R.id.btnClose);

        // The font is read from assets once and reused for the title, the ten prices and later
        // messages.
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        titleText.setTypeface(typeface);
        priceText1.setTypeface(typeface);
        priceText2.setTypeface(typeface);
        priceText3.setTypeface(typeface);
        priceText4.setTypeface(typeface);
        priceText5.setTypeface(typeface);
        priceText6.setTypeface(typeface);
        priceText7.setTypeface(typeface);
        priceText8.setTypeface(typeface);
        priceText9.setTypeface(typeface);
        priceText10.setTypeface(typeface);

        // Maps the stored number back to a button through the inverse of selectAvatar's table: 1-5
        // show selectors 6-10, and 6-10 show selectors 1-5. Any value outside 1-10 shows none,
        // leaving the layout's defaults.
        int avtar = CoinPrefs.getAvatar(this);
        if (avtar == 1) avatarSelector6.setVisibility(View.VISIBLE);
        else if (avtar == 2) avatarSelector7.setVisibility(View.VISIBLE);
        else if (avtar == 3) avatarSelector8.setVisibility(View.VISIBLE);
        else if (avtar == 4) avatarSelector9.setVisibility(View.VISIBLE);
        else if (avtar == 5) avatarSelector10.setVisibility(View.VISIBLE);
        else if (avtar == 6) avatarSelector1.setVisibility(View.VISIBLE);
        else if (avtar == 7) avatarSelector2.setVisibility(View.VISIBLE);
        else if (avtar == 8) avatarSelector3.setVisibility(View.VISIBLE);
        else if (avtar == 9) avatarSelector4.setVisibility(View.VISIBLE);
        else if (avtar == 10) avatarSelector5.setVisibility(View.VISIBLE);

        // Every button shares this activity as its listener, and onClick tells them apart by
        // identity.
        closeButton.setOnClickListener(this);

        avatarButton1.setOnClickListener(this);
        avatarButton2.setOnClickListener(this);
        avatarButton3.setOnClickListener(this);
        avatarButton4.setOnClickListener(this);
        avatarButton5.setOnClickListener(this);
        avatarButton6.setOnClickListener(this);
        avatarButton7.setOnClickListener(this);
        avatarButton8.setOnClickListener(this);
        avatarButton9.setOnClickListener(this);
        avatarButton10.setOnClickListener(this);
    }

    /**
     * Left empty, so a back press routed to this method does nothing; the screen is left through
     * the close button's dispatcher call.
     */
    @Override
    public void onBackPressed() {
    }
}
