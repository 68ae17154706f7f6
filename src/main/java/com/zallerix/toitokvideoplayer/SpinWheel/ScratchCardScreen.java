/*
 * Serves as the hub for the scratch card game: it shows the coin balance and remaining free
 * scratches, opens FreeScratchCardScreen for a free play, and gates the lucky scratch behind a fee
 * dialog that needs at least 10 hearts. onCreate fills a native-ad slot and a bottom banner or
 * hides them, then binds views, fonts and listeners and draws the counts. A static Handler built
 * from ScratchCardMessageHandler gets message 100 on each resume to redraw, and close clears it.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.app.Dialog;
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

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCard.FreeScratchCardScreen;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners2.ScratchCardUpgradeListener;
import app.listeners2.ScratchCardDialogCloseListener;
import app.listeners2.ScratchCardMessageHandler;

import app.media.MediaUtils;

import helpers.StringHelper;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

public class ScratchCardScreen extends AppCompatActivity implements View.OnClickListener {

    public TextView titleLabel, totalCoinText, freeScratchLabel;
    public ImageView closeButton, freeScratchButton, luckyScratchButton;
    public Dialog feeDialog;
    public Typeface typeface;
    /**
     * This field is static, so there is one per class. onResume skips its message once close has
     * set it to null.
     */
    public static Handler handler;

    /**
     * Both values are read from CoinPrefs on each call. The free count gets a fixed prefix; for
     * example, 2 becomes "Free Scratch : 2".
     */
    public final void updateCoinDisplay() {
        totalCoinText.setText("" + CoinPrefs.getCoins(ScratchCardScreen.this));
        freeScratchLabel.setText(StringHelper.newBuilder("Free Scratch : ").append(CoinPrefs.getFreeScratch(ScratchCardScreen.this)).toString());
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        ViewUtils.animateClick(view);
        SoundPlayer.playClickSound();
        if (view == closeButton) {
            handler=null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view == freeScratchButton) {
            startActivity(new Intent(ScratchCardScreen.this, FreeScratchCardScreen.class));

        } else if (view == luckyScratchButton) {
            SoundPlayer.playClickSound();
            int playAmount = CoinPrefs.getHearts(ScratchCardScreen.this);
            // The gate reads the heart balance. With 9 hearts only the message is shown; with 10
            // or more the confirmation dialog opens. The balance is not changed here.
            if (playAmount < 10) {
                ViewUtils.showMessage(ScratchCardScreen.this, typeface, "Sorry You Have No Enough Coin", false);
            } else {
                // A fresh dialog is built per tap. The confirm listener is handed the heart count
                // read at this click, the cancel listener only this activity, and the window is
                // styled before show.
                feeDialog = new Dialog(ScratchCardScreen.this);
                feeDialog.setContentView(R.layout.spin_playing_fee_alert);
                TextView txtMsg = (TextView) feeDialog.findViewById(R.id.txtmsg);
                txtMsg.setTypeface(typeface);
                txtMsg.setText("Use 10 heart to \n play this Game");
                ((Button) feeDialog.findViewById(R.id.btnOk)).setOnClickListener(new ScratchCardUpgradeListener(ScratchCardScreen.this, playAmount));
                ((Button) feeDialog.findViewById(R.id.btnCancle)).setOnClickListener(new ScratchCardDialogCloseListener(ScratchCardScreen.this));
                StringHelper.styleWindow(0, feeDialog.getWindow());
                feeDialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spin_activity_scratch_card_screen);
        // With ads, loadNativeAd gets the placeholder frame and the banner image. Without ads, the
        // shimmer and frame are hidden and the static banner image is shown in their place.
        if (MediaUtils.shouldShowAds(ScratchCardScreen.this)) {
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) findViewById(R.id.shimmer_300);
            SplashLaunchActivity.loadNativeAd(this, ((FrameLayout) findViewById(R.id.fl_adplaceholder)),
                    ((ImageView) findViewById(R.id.banner_image)));

        }else {
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) findViewById(R.id.shimmer_300);
            FrameLayout mNavNativeFrame = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            ImageView mBanHDMNavHome = (ImageView) findViewById(R.id.banner_image);
            shimmer.setVisibility(View.GONE);
            mNavNativeFrame.setVisibility(View.GONE);
            mBanHDMNavHome.setVisibility(View.VISIBLE);
        }

        // The bottom banner makes its own shouldShowAds call, separate from the native slot above.
        if (MediaUtils.shouldShowAds(ScratchCardScreen.this))
            SplashLaunchActivity.addBannerAd(this, ((RelativeLayout) findViewById(R.id.btm10)));
        else
            ((RelativeLayout) findViewById(R.id.btm10)).setVisibility(View.GONE);

        titleLabel = (TextView) findViewById(R.id.lblScreenTitle);
        totalCoinText = (TextView) findViewById(R.id.txtTotalCoin);
        freeScratchLabel = (TextView) findViewById(R.id.txtFreeSpin);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        freeScratchButton = (ImageView) findViewById(R.id.btnFreeScratch);
        luckyScratchButton = (ImageView) findViewById(R.id.btnLuckyScratch);

        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        titleLabel.setTypeface(typeface);
        totalCoinText.setTypeface(typeface);
        freeScratchLabel.setTypeface(typeface);

        closeButton.setOnClickListener(this);
        freeScratchButton.setOnClickListener(this);
        luckyScratchButton.setOnClickListener(this);
        updateCoinDisplay();
        // The handler is created after the counts are first drawn and before onResume runs, so the
        // first resume's message finds it.
        handler = new Handler(new ScratchCardMessageHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a game: the balances shown are refreshed through the screen's own message.
        if (handler != null) handler.sendEmptyMessage(100);
    }
}
