/*
 * Hub for the flip-card games. It shows coin and free-card counts and starts either the free game
 * after an ad or the lucky game after a heart-fee dialog. onCreate sets up a native ad and a
 * banner, binds the views, fills the labels through updateCoinLabels, and creates the static
 * handler around a FlipCardHandler. onResume posts message 100 to that handler, and the close
 * button clears it.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.FreeFlipCardScreen;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.ads.AdManager;

import app.listeners2.FlipCardDismissListener;
import app.listeners2.FlipCardHandler;
import app.listeners2.FlipCardStartListener;

import app.media.MediaUtils;

import helpers.StringHelper;

import androidx.appcompat.app.AppCompatActivity;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

public class FlipCardScreen extends AppCompatActivity implements View.OnClickListener {
    public TextView titleText, totalCoinText, freeCardText;

    public ImageView closeButton, freeCardButton, luckyCardButton;

    public Typeface typeface;
    /**
     * Static, so it holds whichever instance's onCreate ran last. Set to null by the close button.
     */
    public static Handler handler;
    /**
     * Recreated on each lucky-card tap that passes the heart check.
     */
    public Dialog dialog;

    /**
     * Shows the raw coin count and, separately, "Free Card : " followed by the free-card count.
     */
    public final void updateCoinLabels() {
        int coins = CoinPrefs.getCoins(this);
        totalCoinText.setText("" + coins);

        int freeCard = CoinPrefs.getFreeCards(this);
        freeCardText.setText(StringHelper.newBuilder("Free Card : ").append(freeCard).toString());
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(v);
        SoundPlayer.play();
        
        // The handler is cleared before leaving, so onResume's null check skips the post from then
        // on.
        if (v == closeButton) {
            handler = null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == freeCardButton) {
            // The ad manager is given the application context before showAd.
            HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
            HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                @Override
                public void onAdClose(Context context1) {
                    // FreeFlipCardScreen starts only from the ad-close callback, so it opens after
                    // the ad finishes.
                    Intent intent = new Intent(FlipCardScreen.this, FreeFlipCardScreen.class);
                    FlipCardScreen.this.startActivity(intent);
                }
            });
        } else if (v == luckyCardButton) {
            // Despite its name, totalCoins holds the heart count. Fewer than 10 hearts shows a
            // message and no dialog; exactly 10 passes.
            int totalCoins = CoinPrefs.getHearts(this);
            if (totalCoins < 10) {
                ViewUtils.showMessage(this, typeface, "Sorry You Have No Enough Coin", false);
                return;
            }
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.spin_playing_fee_alert);
            TextView msg = (TextView) dialog.findViewById(R.id.txtmsg);
            msg.setTypeface(typeface);
            msg.setText("Use 10 heart to \n play this Game");
            Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);

            // The start listener receives the heart count read at tap time, along with this
            // activity.
            dialogButton.setOnClickListener(new FlipCardStartListener(this, totalCoins));

            Button cancleButton = (Button) dialog.findViewById(R.id.btnCancle);

            // Cancel goes to FlipCardDismissListener.
            cancleButton.setOnClickListener(new FlipCardDismissListener(this));

            StringHelper.applyWindowBackground(0, dialog.getWindow());
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_flip_card_screen);

        // Native ad
        boolean isConnected = MediaUtils.isNetworkConnected(this);
        if (isConnected) {
            ShimmerFrameLayout containerShimmer = (ShimmerFrameLayout) findViewById(R.id.shimmer_300);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            ImageView bannerImage = (ImageView) findViewById(R.id.banner_image);
            SplashLaunchActivity.loadNativeAd(this, frameLayout, bannerImage);
        } else {
            ShimmerFrameLayout containerShimmer = (ShimmerFrameLayout) findViewById(R.id.shimmer_300);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            ImageView bannerImage = (ImageView) findViewById(R.id.banner_image);
            containerShimmer.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
        }

        // Banner ad
        boolean isConnected2 = MediaUtils.isNetworkConnected(this);
        RelativeLayout btm = (RelativeLayout) findViewById(R.id.btm10);
        if (isConnected2) {
            SplashLaunchActivity.addBannerAd(this, btm);
        } else {
            btm.setVisibility(View.GONE);
        }

        titleText = (TextView) findViewById(R.id.lblScreenTitle);
        totalCoinText = (TextView) findViewById(R.id.txtTotalCoin);
        freeCardText = (TextView) findViewById(R.id.txtFreeCard);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        freeCardButton = (ImageView) findViewById(R.id.btnFreeFlicpCard);
        luckyCardButton = (ImageView) findViewById(R.id.btnLuckyFlicpCard);

        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        titleText.setTypeface(typeface);
        totalCoinText.setTypeface(typeface);
        freeCardText.setTypeface(typeface);

        closeButton.setOnClickListener(this);
        freeCardButton.setOnClickListener(this);
        luckyCardButton.setOnClickListener(this);

        updateCoinLabels();
        // Created after the labels are bound and filled.
        handler = new Handler(new FlipCardHandler(this));
    }

    /**
     * Left empty, so a back press routed here does nothing; the close button uses the dispatcher.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so message 100 is posted on first showing as
        // well as on return.
        super.onResume();
        // Back from a game: the balances shown are refreshed through the screen's own message.
        if (handler != null) handler.sendEmptyMessage(100);
    }
}
