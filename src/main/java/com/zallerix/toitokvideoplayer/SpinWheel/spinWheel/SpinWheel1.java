/*
 * Runs the daily wheel. A tap on spin takes one free spin from CoinPrefs, locks both buttons,
 * picks a random sector and hands the wheel image and the target angle to SpinAnimations, which
 * reports to SpinWheel1ResultListener. Results and label refreshes go through the static
 * resultHandler, built around SpinWheel1MessageHandler. With no free spins left, a message shows
 * and nothing is charged.
 */
package com.zallerix.toitokvideoplayer.SpinWheel.spinWheel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.media.MediaUtils;
import app.spinwheel.listeners.SpinWheel1MessageHandler;
import app.spinwheel.listeners.SpinWheel1ResultListener;

import java.util.Random;

import spingame.SpinAnimations;
import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

/**
 * The daily wheel: each spin uses one free spin instead of coins, and the eight sectors pay the
 * "DailySpin" table.
 */
public class SpinWheel1 extends AppCompatActivity implements View.OnClickListener {
    public static final int SECTORS = 8;
    /**
     * Static, so code outside the activity can post to it; it is set in onCreate and cleared on
     * close.
     */
    public static Handler resultHandler;
    public TextView coinText, resultText, titleText, freeSpinText;
    public Button spinButton, closeButton;
    public SpinAnimations spinAnimations;
    public ConstraintLayout coinAnimationsLayout;
    public ImageView imgWheel;
    public Typeface typeface;
    /**
     * The sector chosen for the latest spin, 0 to 7, held on the activity while the wheel turns.
     */
    public int selectedIndex = 0;

    /**
     * Both counts are read fresh from CoinPrefs on each call.
     */
    public final void refreshCoinText() {
        coinText.setText("" + CoinPrefs.getCoins(this));
        freeSpinText.setText("Free Spin : " + CoinPrefs.getFreeSpin(this));
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_spin_wheel1);
        // When connected, SplashLaunchActivity.addBannerAd hides the container as well, so the
        // banner area stays hidden either way.
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, (RelativeLayout) findViewById(R.id.btm10));
        } else {
            findViewById(R.id.btm10).setVisibility(View.GONE);
        }
        coinAnimationsLayout = findViewById(R.id.coinAnimations);
        coinAnimationsLayout.setVisibility(View.GONE);
        resultText = findViewById(R.id.txtResult);
        imgWheel = findViewById(R.id.SpinerWheel);
        spinButton = findViewById(R.id.btnSpeen);
        coinText = findViewById(R.id.txtCoin);
        freeSpinText = findViewById(R.id.txtFreeSpin);
        titleText = findViewById(R.id.lblScreenTitle);
        closeButton = findViewById(R.id.btnClose);
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        resultText.setTypeface(typeface);
        coinText.setTypeface(typeface);
        freeSpinText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        spinAnimations = new SpinAnimations(new SpinWheel1ResultListener(this));
        closeButton.setOnClickListener(this);
        spinButton.setOnClickListener(this);
        refreshCoinText();
        resultHandler = new Handler(new SpinWheel1MessageHandler(this));
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.playClick();
        if (v == closeButton) {
            // Clears the static handler before leaving, so it no longer holds this screen.
            resultHandler = null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == spinButton) {
            int freeSpins = CoinPrefs.getFreeSpin(this);
            if (freeSpins > 0) {
                // The spin is charged before the animation starts. The count cannot drop below
                // zero, because this branch needs at least one free spin.
                CoinPrefs.setFreeSpin(this, freeSpins - 1);
                refreshCoinText();
                // Locking both buttons blocks a second spin and leaving in the middle of a spin.
                spinButton.setClickable(false);
                closeButton.setClickable(false);
                // nextInt(8) gives 0 to 7 with equal chance, one value for each sector.
                selectedIndex = new Random().nextInt(SECTORS);
                // ten extra full turns before stopping on the sector
                spinAnimations.spin(imgWheel, 3600 + ViewUtils.getSectorDegree("" + SECTORS, selectedIndex));
            } else {
                ViewUtils.showMessage(this, typeface, "Sorry You Have No Free Spin", false);
            }
        }
    }
}
