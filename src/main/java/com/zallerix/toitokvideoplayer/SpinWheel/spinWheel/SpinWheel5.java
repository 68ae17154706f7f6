/*
 * Runs a wheel spin in which the player steps through the stakes in ViewUtils.BET_VALUES with plus
 * and minus images and pays the chosen stake per spin. onCreate binds the views and shows the
 * banner ad only when a network is connected. It applies the bundled font and calls resetBet so
 * the first stake shows and every control is clickable. A spin requires a balance at least equal
 * to the stake, locks the four controls and sends the wheel toward a random one of ten sectors
 * through SpinAnimations. Only after that does it store the balance minus the stake.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.media.MediaUtils;
import app.spinwheel.listeners.SpinWheel5MessageHandler;
import app.spinwheel.listeners.SpinWheel5ResultListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import utils.CoinPrefs;
import utils.SoundPlayer;
import spingame.SpinAnimations;
import utils.ViewUtils;

public class SpinWheel5 extends AppCompatActivity implements View.OnClickListener {
    public ImageView pluseBet, wheelImage, minusBet;
    public TextView coinText, resultText, betValueText, titleText;
    public Button spinButton, closeButton;
    public SpinAnimations spinAnimations;
    public ConstraintLayout coinAnimationsLayout;
    public static Handler resultHandler;
    public Typeface typeface;
    /**
     * Index into ViewUtils.BET_VALUES for the stake on screen. The plus and minus guards in
     * onClick keep it from 0 to the last index.
     */
    public int index = 0;
    /**
     * Holds the sector of the latest spin, from 0 to 9. It stays 0 until the first spin.
     */
    public int selectedIndex = 0;

    public final void updateCoins() {
        coinText.setText("" + CoinPrefs.getCoins(this));
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen.
    }

    /**
     * Shows the stake at the given position. Within this class it is only called with index after
     * a guarded step.
     */
    public final void showBetValue(int betValueIndex) {
        betValueText.setText("" + ViewUtils.BET_VALUES[betValueIndex]);
    }

    /**
     * Clears the lock a spin sets and restores the first stake. Within this class it is the only
     * method that makes the spin, close, plus and minus controls clickable again.
     */
    public final void resetBet() {
        coinAnimationsLayout.setVisibility(View.GONE);
        spinButton.setClickable(true);
        closeButton.setClickable(true);
        pluseBet.setClickable(true);
        minusBet.setClickable(true);
        index = 0;
        betValueText.setText("" + ViewUtils.BET_VALUES[index]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_spin_wheel5);
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, (RelativeLayout) findViewById(R.id.btm10));
        } else {
            RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.btm10);
            bannerLayout.setVisibility(View.GONE);
        }
        coinAnimationsLayout = (ConstraintLayout) findViewById(R.id.coinAnimations);
        coinAnimationsLayout.setVisibility(View.GONE);
        resultText = (TextView) findViewById(R.id.txtResult);
        pluseBet = (ImageView) findViewById(R.id.btnPluseBet);
        betValueText = (TextView) findViewById(R.id.txtBetValue);
        minusBet = (ImageView) findViewById(R.id.btnMinusBet);
        wheelImage = (ImageView) findViewById(R.id.SpinerWheel);
        spinButton = (Button) findViewById(R.id.btnSpeen);
        coinText = (TextView) findViewById(R.id.txtCoin);
        titleText = (TextView) findViewById(R.id.lblScreenTitle);
        closeButton = (Button) findViewById(R.id.btnClose);
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        resultText.setTypeface(typeface);
        coinText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        betValueText.setTypeface(typeface);
        spinAnimations = new SpinAnimations(new SpinWheel5ResultListener(this));
        closeButton.setOnClickListener(this);
        spinButton.setOnClickListener(this);
        pluseBet.setOnClickListener(this);
        minusBet.setOnClickListener(this);
        resetBet();
        updateCoins();
        resultHandler = new Handler(new SpinWheel5MessageHandler(this));
    }

    @Override
    public void onClick(View v) {
        // The sound plays on every handled click, before any check, even when a plus or minus tap
        // cannot move the stake.
        SoundPlayer.play();
        if (v == closeButton) {
            ViewUtils.playClickEffect(v);
            resultHandler = null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == pluseBet) {
            // Moves up only while a later entry exists. At the last index the tap leaves index and
            // the text unchanged.
            if (ViewUtils.BET_VALUES.length - 1 > index) {
                index++;
                showBetValue(index);
            }
        } else if (v == minusBet) {
            // Moves down only above 0, so the first stake is the floor.
            if (index != 0) {
                index--;
                showBetValue(index);
            }
        } else if (v == spinButton) {
            int coins = CoinPrefs.getCoins(this);
            // Uses greater-or-equal, so a balance exactly equal to the stake still spins and
            // leaves 0.
            if (coins >= ViewUtils.BET_VALUES[index]) {
                spinButton.setClickable(false);
                closeButton.setClickable(false);
                pluseBet.setClickable(false);
                minusBet.setClickable(false);
                // Yields 0 to 9, one value per sector of the ten-sector wheel passed to
                // getSectorDegree.
                selectedIndex = new Random().nextInt(10);
                int newAngle = ViewUtils.getSectorDegree("10", selectedIndex);
                // ten extra full turns before stopping on the sector
                newAngle = newAngle + 3600;
                spinAnimations.spin(wheelImage, newAngle);
                // Written after the spin starts, from the balance read when spin was tapped. With
                // 300 coins and a 100 stake, 200 is stored.
                CoinPrefs.setCoins(this, coins - ViewUtils.BET_VALUES[index]);
            } else {
                ViewUtils.showMessage(this, typeface, "sorry you have no enough \n Coin To play", false);
            }
        }
    }
}
