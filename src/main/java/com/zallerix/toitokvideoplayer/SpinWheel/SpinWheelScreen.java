/*
 * Lists six spin-wheel games and charges a 10-heart fee to enter five of them. Every click goes
 * through onClick: close clears the static handler and leaves, the first wheel opens at once, and
 * wheels 2 to 6 go through showPlayFeeDialog. That method checks the heart balance and shows a
 * confirmation dialog. Its OK button deducts the fee, stores the chosen game's Intent in the
 * public intent field, then shows an ad from the shared ad manager with a SpinWheelAdCloseListener
 * built on this activity. onCreate binds views, shows the coin and free-spin counts and publishes
 * the static handler that onResume messages.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel1;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel2;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel3;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel4;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel5;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel6;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners2.SpinWheelHandler;
import app.listeners2.SpinWheelAdCloseListener;

import app.media.MediaUtils;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;
import helpers.StringHelper;

public class SpinWheelScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public and static, so code outside this activity can post to the screen while it is open;
     * set at the end of onCreate and set to null by the close button.
     */
    public static Handler handler;

    public ImageView btnClose, wheelBtn1, wheelBtn2, wheelBtn3, wheelBtn4, wheelBtn5, wheelBtn6;
    public TextView lblScreenTitle, txtTotalCoin, txtFreeSpin;
    public Typeface typeface;
    /**
     * The fee dialog while it is open; each of its buttons sets this back to null after
     * dismissing, and both buttons check for null first, so a second tap after dismissal does
     * nothing.
     */
    public Dialog alertDialog;
    /**
     * Game screen chosen by the dialog's OK button; it is set to null when spinNumber falls
     * outside 2 to 6. It is public, so code outside this activity can read it.
     */
    public Intent intent;

    // Back is ignored; the screen is left through the close button.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        ViewUtils.animateClick(v);
        SoundPlayer.playClick();
        // Clearing the static handler first means nothing outside can post to a screen that is
        // finishing.
        if (v == btnClose) {
            handler = null;
            // Going through the dispatcher rather than the emptied onBackPressed lets the
            // framework's default back handling close the screen.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == wheelBtn1)
            startActivity(new Intent(SpinWheelScreen.this, SpinWheel1.class));
        else if (v == wheelBtn2)
            showPlayFeeDialog(2);
        else if (v == wheelBtn3)
            showPlayFeeDialog(3);
        else if (v == wheelBtn4)
            showPlayFeeDialog(4);
        else if (v == wheelBtn5)
            showPlayFeeDialog(5);
        else if (v == wheelBtn6)
            showPlayFeeDialog(6);
    }

    /**
     * Precondition: at least 10 hearts, otherwise only a toast is shown and no dialog is created.
     * For example, 9 hearts gives the toast; 25 hearts opens the dialog and OK stores 15. The
     * balance written is the one read here minus 10, not a fresh read.
     */
    public final void showPlayFeeDialog(final int spinNumber) {
        SoundPlayer.playClick();
        int totalCoins = CoinPrefs.getHearts(SpinWheelScreen.this);

        if (totalCoins < 10) {
            ViewUtils.showToast(SpinWheelScreen.this, typeface, "Sorry You Have No Enough Coin", false);
            return;
        }

        alertDialog = new Dialog(SpinWheelScreen.this);
        alertDialog.setContentView(R.layout.spin_playing_fee_alert);

        TextView txtmsg = alertDialog.findViewById(R.id.txtmsg);
        txtmsg.setTypeface(typeface);
        txtmsg.setText("Use 10 heart to \n play this Game");

        Button btnOk = alertDialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    SoundPlayer.playClick();

                    // The fee is taken before the ad is requested.
                    CoinPrefs.setHearts(SpinWheelScreen.this, totalCoins - 10);

                    // Create intent based on spinNumber
                    if (spinNumber == 2) {
                        intent = new Intent(SpinWheelScreen.this, SpinWheel2.class);
                    } else if (spinNumber == 3) {
                        intent = new Intent(SpinWheelScreen.this, SpinWheel3.class);
                    } else if (spinNumber == 4) {
                        intent = new Intent(SpinWheelScreen.this, SpinWheel4.class);
                    } else if (spinNumber == 5) {
                        intent = new Intent(SpinWheelScreen.this, SpinWheel5.class);
                    } else if (spinNumber == 6) {
                        intent = new Intent(SpinWheelScreen.this, SpinWheel6.class);
                    } else {
                        intent = null;
                    }

                    // The ad manager is shared across the app, so it is pointed at this app's
                    // context before each show.
                    HDMXPlayerMyAppClass.getInstance().adManager.context = SpinWheelScreen.this.getApplicationContext();
                    HDMXPlayerMyAppClass.getInstance().adManager.showAd(new SpinWheelAdCloseListener(SpinWheelScreen.this));

                    // Dismiss and null together leave the field as the marker that no dialog is
                    // open.
                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        });

        Button btnCancle = alertDialog.findViewById(R.id.btnCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    SoundPlayer.playClick();

                    alertDialog.dismiss();
                    alertDialog = null;
                }
            }
        });

        Window window = alertDialog.getWindow();
        StringHelper.setBackgroundColor(0, window);
        alertDialog.show();
    }

    /**
     * Reads both counts from preferences on every call, so the labels always match what is stored;
     * for example, 3 stored free spins shows "Free Spin : 3".
     */
    public final void updateCounts() {
        txtTotalCoin.setText(CoinPrefs.getCoins(this) + "");
        txtFreeSpin.setText(StringHelper.builder("Free Spin : ").append(CoinPrefs.getFreeSpins(this)).toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_spin_wheel_screen);
        // Without a network the banner container is set to GONE so it takes no layout space.
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, (RelativeLayout) findViewById(R.id.btm10));
        } else {
            RelativeLayout btm10 = findViewById(R.id.btm10);
            btm10.setVisibility(View.GONE);
        }

        lblScreenTitle = findViewById(R.id.lblScreenTitle);
        txtTotalCoin = findViewById(R.id.txtTotalCoin);
        txtFreeSpin = findViewById(R.id.txtFreeSpin);

        btnClose = findViewById(R.id.btnClose);
        wheelBtn1 = findViewById(R.id.btnSpin1);
        wheelBtn2 = findViewById(R.id.btnSpin2);
        wheelBtn3 = findViewById(R.id.btnSpin3);
        wheelBtn4 = findViewById(R.id.btnSpin4);
        wheelBtn5 = findViewById(R.id.btnSpin5);
        wheelBtn6 = findViewById(R.id.btnSpin6);

        // Loaded once and reused for labels, toasts and dialog text.
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");

        lblScreenTitle.setTypeface(typeface);
        txtTotalCoin.setTypeface(typeface);
        txtFreeSpin.setTypeface(typeface);

        btnClose.setOnClickListener(this);
        wheelBtn1.setOnClickListener(this);
        wheelBtn2.setOnClickListener(this);
        wheelBtn3.setOnClickListener(this);
        wheelBtn4.setOnClickListener(this);
        wheelBtn5.setOnClickListener(this);
        wheelBtn6.setOnClickListener(this);
        updateCounts();
        // Created last, after the views are bound; onResume runs after onCreate, so its first
        // message finds the labels ready.
        handler = new Handler(new SpinWheelHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a game: the balances shown are refreshed through the screen's own message.
        if (handler != null) handler.sendEmptyMessage(100);
    }
}
