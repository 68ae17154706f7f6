/*
 * Runs a wheel spin in which the player picks a stake from ViewUtils.BET_VALUES with plus and
 * minus buttons and pays that stake per spin. The field index points into BET_VALUES. resetBet,
 * called from onCreate, sets index back to 0, shows that stake, hides the coin animation layer and
 * makes all four controls clickable. A spin checks the balance against the current stake, locks
 * the controls and starts SpinAnimations toward a random one of twelve sectors. Only after that
 * does it store the reduced balance.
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
import app.spinwheel.listeners.SpinWheel4MessageHandler;
import app.spinwheel.listeners.SpinWheel4ResultListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import utils.CoinPrefs;
import utils.SoundPlayer;
import spingame.SpinAnimations;
import utils.ViewUtils;

public class SpinWheel4 extends AppCompatActivity implements View.OnClickListener {
    public ImageView imgPluseBet, imgWheel, imgMinusBet;
    public TextView txtcoin, txtResult, txtbetValue, titleText;
    public Button btnSpin, btnClose;
    public SpinAnimations spinAnimations;
    public ConstraintLayout coinAnimationsLayout;
    public static Handler resultHandler;
    public Typeface typeface;
    /**
     * Position in ViewUtils.BET_VALUES of the stake on screen. The plus and minus checks in
     * onClick keep it between 0 and the last index.
     */
    public int index = 0;
    /**
     * Holds the sector of the latest spin, from 0 to 11. It stays 0 until the first spin.
     */
    public int selectedIndex = 0;

    public final void updateCoins() {
        txtcoin.setText("" + CoinPrefs.getCoins(this));
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen.
    }

    /**
     * Callers pass index, which the plus and minus guards keep inside the array.
     */
    public final void showBetValue(int betValueIndex) {
        txtbetValue.setText("" + ViewUtils.BET_VALUES[betValueIndex]);
    }

    /**
     * Undoes the lock a spin sets: it is the only method here that makes the four controls
     * clickable again. It also drops the stake back to the first entry.
     */
    public final void resetBet() {
        coinAnimationsLayout.setVisibility(View.GONE);
        btnSpin.setClickable(true);
        btnClose.setClickable(true);
        imgPluseBet.setClickable(true);
        imgMinusBet.setClickable(true);
        index = 0;
        txtbetValue.setText("" + ViewUtils.BET_VALUES[index]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_spin_wheel4);
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, (RelativeLayout) findViewById(R.id.btm10));
        } else {
            RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.btm10);
            bannerLayout.setVisibility(View.GONE);
        }
        coinAnimationsLayout = (ConstraintLayout) findViewById(R.id.coinAnimations);
        coinAnimationsLayout.setVisibility(View.GONE);
        txtResult = (TextView) findViewById(R.id.txtResult);
        imgPluseBet = (ImageView) findViewById(R.id.btnPluseBet);
        txtbetValue = (TextView) findViewById(R.id.txtBetValue);
        imgMinusBet = (ImageView) findViewById(R.id.btnMinusBet);
        imgWheel = (ImageView) findViewById(R.id.SpinerWheel);
        btnSpin = (Button) findViewById(R.id.btnSpeen);
        txtcoin = (TextView) findViewById(R.id.txtCoin);
        titleText = (TextView) findViewById(R.id.lblScreenTitle);
        btnClose = (Button) findViewById(R.id.btnClose);
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        txtResult.setTypeface(typeface);
        txtcoin.setTypeface(typeface);
        titleText.setTypeface(typeface);
        txtbetValue.setTypeface(typeface);
        spinAnimations = new SpinAnimations(new SpinWheel4ResultListener(this));
        btnClose.setOnClickListener(this);
        btnSpin.setOnClickListener(this);
        imgPluseBet.setOnClickListener(this);
        imgMinusBet.setOnClickListener(this);
        resetBet();
        updateCoins();
        resultHandler = new Handler(new SpinWheel4MessageHandler(this));
    }

    @Override
    public void onClick(View v) {
        // The sound plays on every click, including plus or minus taps at a limit that change
        // nothing.
        SoundPlayer.play();
        if (v == btnClose) {
            ViewUtils.playClickEffect(v);
            resultHandler = null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == imgPluseBet) {
            // Steps up only while a higher entry exists. If the array held five values, index 4
            // would stay at 4.
            if (ViewUtils.BET_VALUES.length - 1 > index) {
                index++;
                showBetValue(index);
            }
        } else if (v == imgMinusBet) {
            // Stops at 0, so tapping minus at the first stake does nothing.
            if (index != 0) {
                index--;
                showBetValue(index);
            }
        } else if (v == btnSpin) {
            int coins = CoinPrefs.getCoins(this);
            // A balance equal to the stake is enough, so the balance can reach exactly 0. Any
            // shortfall only shows the message and charges nothing.
            if (coins >= ViewUtils.BET_VALUES[index]) {
                btnSpin.setClickable(false);
                btnClose.setClickable(false);
                imgPluseBet.setClickable(false);
                imgMinusBet.setClickable(false);
                // Yields 0 to 11, one value per sector of the twelve-sector wheel passed to
                // getSectorDegree.
                selectedIndex = new Random().nextInt(12);
                int newAngle = ViewUtils.getSectorDegree("12", selectedIndex);
                // ten extra full turns before stopping on the sector
                newAngle = newAngle + 3600;
                spinAnimations.spin(imgWheel, newAngle);
                // The charge is stored after spin is called, using the balance read before it. The
                // stored value is that balance minus the stake shown when spin was tapped.
                CoinPrefs.setCoins(this, coins - ViewUtils.BET_VALUES[index]);
            } else {
                ViewUtils.showMessage(this, typeface, "sorry you have no enough \n Coin To play", false);
            }
        }
    }
}
