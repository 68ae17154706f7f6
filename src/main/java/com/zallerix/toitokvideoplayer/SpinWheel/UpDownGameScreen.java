/*
 * Entry screen for the up/down game, with a free route and a paid route. The free button shows an
 * ad from the shared ad manager and opens UpDownScreen1 from the ad's close callback. The lucky
 * button needs at least 10 hearts and opens a confirmation dialog whose OK and cancel actions are
 * handled by UpDownStartListener and UpDownDismissListener, both built on this activity. onCreate
 * chooses native and banner ads depending on the network, binds views and publishes a static
 * handler that onResume messages.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.UpDown.UpDownScreen1;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import app.listeners2.UpDownStartListener;
import app.listeners2.UpDownDismissListener;
import app.listeners2.UpDownHandler;

import app.media.MediaUtils;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;
import helpers.StringHelper;

public class UpDownGameScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public and static, so code outside this activity can post to the screen; created in onCreate
     * and set to null by the close button.
     */
    public static Handler handler;

    public ImageView btnClose;
    public TextView lblScreenTitle, txtTotalCoin, txtFreeUpDown;

    public ImageView btnFreeUpDown, btnLuckyUpDown;
    public Typeface typeface;
    /**
     * Public dialog field, set each time the lucky button passes the heart check.
     */
    public Dialog alertDialog;

    // Back is ignored; the screen is left through the close button.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(v);
        SoundPlayer.playClick();
        if (v == btnClose) {
            handler = null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == btnFreeUpDown) {
            HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
            // The game screen is started inside onAdClose rather than right after showAd, so it
            // opens from the ad's close callback.
            HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                @Override
                public void onAdClose(Context context) {
                    Intent intent = new Intent(UpDownGameScreen.this, UpDownScreen1.class);
                    UpDownGameScreen.this.startActivity(intent);
                }
            });
        }
        else if (v == btnLuckyUpDown) {
            // Fewer than 10 hearts only shows a toast; for example, 9 stops here and 10 opens the
            // dialog.
            int totalCoins = CoinPrefs.getHearts(UpDownGameScreen.this);

            if (totalCoins < 10) {
                ViewUtils.showToast(UpDownGameScreen.this, typeface, "Sorry You Have No Enough Coin", false);
                return;
            }

            alertDialog = new Dialog(UpDownGameScreen.this);
            alertDialog.setContentView(R.layout.spin_playing_fee_alert);

            TextView txtmsg = alertDialog.findViewById(R.id.txtmsg);
            txtmsg.setTypeface(typeface);
            txtmsg.setText("Use 10 heart to \n play this Game");

            Button btnOk = alertDialog.findViewById(R.id.btnOk);
            // The start listener gets the heart count read above, not a later read.
            btnOk.setOnClickListener(new UpDownStartListener(UpDownGameScreen.this,totalCoins));

            Button btnCancle = alertDialog.findViewById(R.id.btnCancle);
            btnCancle.setOnClickListener(new UpDownDismissListener(UpDownGameScreen.this));

            Window window = alertDialog.getWindow();
            StringHelper.setBackgroundColor(0, window);
            alertDialog.show();
        }
    }

    /**
     * Re-reads the coin and free up/down counts from preferences each call; for example, 2 stored
     * gives "Free UpDown : 2".
     */
    public final void updateCounts() {
        txtTotalCoin.setText(CoinPrefs.getCoins(this) + "");
        txtFreeUpDown.setText(StringHelper.builder("Free UpDown : ").append(CoinPrefs.getFreeUpDowns(this)).toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_up_down_game_screen);
        // Online, a native ad is loaded into the placeholder; offline, the shimmer and placeholder
        // are hidden and a static banner image is shown in their place.
        if (MediaUtils.isNetworkConnected(this)) {
            ShimmerFrameLayout container = findViewById(R.id.shimmer_300);
            FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
            ImageView iv = findViewById(R.id.banner_image);
            SplashLaunchActivity.loadNativeAd(this, fl_adplaceholder, iv);
        } else {
            ShimmerFrameLayout container = findViewById(R.id.shimmer_300);
            FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
            ImageView iv = findViewById(R.id.banner_image);
            container.setVisibility(View.GONE);
            fl_adplaceholder.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);

        }

        // The bottom banner has its own network check and is set to GONE offline.
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, (RelativeLayout) findViewById(R.id.btm10));
        } else {
            RelativeLayout btm10 = findViewById(R.id.btm10);
            btm10.setVisibility(View.GONE);
        }

        lblScreenTitle = findViewById(R.id.lblScreenTitle);
        txtTotalCoin = findViewById(R.id.txtTotalCoin);
        txtFreeUpDown = findViewById(R.id.txtFreeUpDown);

        btnClose = findViewById(R.id.btnClose);
        btnFreeUpDown = findViewById(R.id.btnFreeUpDown);
        btnLuckyUpDown = findViewById(R.id.btnLuckyUpDown);


        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");

        lblScreenTitle.setTypeface(typeface);
        txtTotalCoin.setTypeface(typeface);
        txtFreeUpDown.setTypeface(typeface);

        btnClose.setOnClickListener(this);
        btnFreeUpDown.setOnClickListener(this);
        btnLuckyUpDown.setOnClickListener(this);

        updateCounts();
        // Created after the views are bound, so the message that onResume sends right after
        // onCreate finds them ready.
        handler = new Handler(new UpDownHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a game: the balances shown are refreshed through the screen's own message.
        if (handler != null) handler.sendEmptyMessage(100);
    }
}
