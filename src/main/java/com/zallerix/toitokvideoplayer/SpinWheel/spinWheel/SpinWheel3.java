/*
 * Runs a wheel spin in which the player first picks one of four bet panels and then pays 800 coins
 * per spin. onCreate binds the views and shows the banner ad only when a network is connected. It
 * applies the bundled font and calls resetBetLayouts, so every control starts clickable with no
 * bet, tick or glow showing. Tapping a panel stores its number in bet and has setUpBetLayout
 * highlight that panel alone. Tapping spin then checks the bet and the balance, charges the cost,
 * locks all six controls and spins to a random one of sixteen sectors; resetBetLayouts is the only
 * method here that unlocks them and clears the bet.
 */
package com.zallerix.toitokvideoplayer.SpinWheel.spinWheel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.media.MediaUtils;
import app.spinwheel.listeners.SpinWheel3MessageHandler;
import app.spinwheel.listeners.SpinWheel3ResultListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import utils.CoinPrefs;
import utils.SoundPlayer;
import spingame.SpinAnimations;
import utils.ViewUtils;

public class SpinWheel3 extends AppCompatActivity implements View.OnClickListener {
    public TextView coinText, resultText, titleText, bet1Text, bet2Text, bet3Text, bet4Text;
    public Button spinButton, closeButton;
    public SpinAnimations spinAnimations;
    public ConstraintLayout coinAnimationsLayout;
    /**
     * Static, so one handler is shared across instances. Each onCreate replaces it, and the close
     * button sets it to null before leaving.
     */
    public static Handler resultHandler;
    /**
     * Tick and winner-glow images come in matching sets of four, one per bet panel; the fourth
     * tick field is imgBet4tick.
     */
    public ImageView imgWheel, imgBet1Tick, imgBet2Tick, imgBet3Tick, imgBet4tick, imgWinner1, imgWinner2, imgWinner3, imgWinner4;
    public LinearLayout bet1Layout, bet2Layout, bet3Layout, bet4Layout;
    public Typeface typeface;
    /**
     * Holds the sector of the latest spin, from 0 to 15. It stays 0 until the first spin.
     */
    public int selectedIndex = 0;
    /**
     * Holds the chosen bet panel, 1 to 4, or 0 for none. onClick refuses to spin while it is 0.
     */
    public int bet = 0;

    public final void updateCoins() {
        coinText.setText("" + CoinPrefs.getCoins(this));
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen.
    }

    /**
     * Returns the screen to its state before any bet. It clears bet, makes the spin, close and
     * four bet controls clickable again, and hides every tick, every glow and the coin animation
     * layer. Because bet goes back to 0, the player must pick a panel again before the next spin
     * is accepted.
     */
    public final void resetBetLayouts() {
        bet = 0;

        spinButton.setClickable(true);
        closeButton.setClickable(true);
        bet1Layout.setClickable(true);
        bet2Layout.setClickable(true);
        bet3Layout.setClickable(true);
        bet4Layout.setClickable(true);

        imgBet1Tick.setVisibility(View.GONE);
        imgBet2Tick.setVisibility(View.GONE);
        imgBet3Tick.setVisibility(View.GONE);
        imgBet4tick.setVisibility(View.GONE);

        imgWinner1.setVisibility(View.GONE);
        imgWinner2.setVisibility(View.GONE);
        imgWinner3.setVisibility(View.GONE);
        imgWinner4.setVisibility(View.GONE);
        coinAnimationsLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the tick and winner glow of the given panel and hides the other three of each, so
     * after a pick exactly one tick and one glow are visible. A layout that matches none of the
     * four fields changes nothing.
     */
    public final void setUpBetLayout(LinearLayout betLayout) {
        if (betLayout == bet1Layout) {
            imgBet1Tick.setVisibility(View.VISIBLE);
            imgBet2Tick.setVisibility(View.GONE);
            imgBet3Tick.setVisibility(View.GONE);
            imgBet4tick.setVisibility(View.GONE);
            imgWinner1.setVisibility(View.VISIBLE);
            imgWinner2.setVisibility(View.GONE);
            imgWinner3.setVisibility(View.GONE);
            imgWinner4.setVisibility(View.GONE);
        } else if (betLayout == bet2Layout) {
            imgBet1Tick.setVisibility(View.GONE);
            imgBet2Tick.setVisibility(View.VISIBLE);
            imgBet3Tick.setVisibility(View.GONE);
            imgBet4tick.setVisibility(View.GONE);
            imgWinner1.setVisibility(View.GONE);
            imgWinner2.setVisibility(View.VISIBLE);
            imgWinner3.setVisibility(View.GONE);
            imgWinner4.setVisibility(View.GONE);
        } else if (betLayout == bet3Layout) {
            imgBet1Tick.setVisibility(View.GONE);
            imgBet2Tick.setVisibility(View.GONE);
            imgBet3Tick.setVisibility(View.VISIBLE);
            imgBet4tick.setVisibility(View.GONE);
            imgWinner1.setVisibility(View.GONE);
            imgWinner2.setVisibility(View.GONE);
            imgWinner3.setVisibility(View.VISIBLE);
            imgWinner4.setVisibility(View.GONE);
        } else if (betLayout == bet4Layout) {
            imgBet1Tick.setVisibility(View.GONE);
            imgBet2Tick.setVisibility(View.GONE);
            imgBet3Tick.setVisibility(View.GONE);
            imgBet4tick.setVisibility(View.VISIBLE);
            imgWinner1.setVisibility(View.GONE);
            imgWinner2.setVisibility(View.GONE);
            imgWinner3.setVisibility(View.GONE);
            imgWinner4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_spin_wheel3);
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, (RelativeLayout) findViewById(R.id.btm10));
        } else {
            RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.btm10);
            bannerLayout.setVisibility(View.GONE);
        }
        resultText = (TextView) findViewById(R.id.txtResult);
        coinAnimationsLayout = (ConstraintLayout) findViewById(R.id.coinAnimations);
        coinAnimationsLayout.setVisibility(View.GONE);
        imgWheel = (ImageView) findViewById(R.id.SpinerWheel);
        spinButton = (Button) findViewById(R.id.btnSpeen);
        coinText = (TextView) findViewById(R.id.txtCoin);
        titleText = (TextView) findViewById(R.id.lblScreenTitle);
        closeButton = (Button) findViewById(R.id.btnClose);
        bet1Text = (TextView) findViewById(R.id.txtBet1);
        bet2Text = (TextView) findViewById(R.id.txtBet2);
        bet3Text = (TextView) findViewById(R.id.txtBet3);
        bet4Text = (TextView) findViewById(R.id.txtBet4);
        imgBet1Tick = (ImageView) findViewById(R.id.betTick1);
        imgBet2Tick = (ImageView) findViewById(R.id.betTick2);
        imgBet3Tick = (ImageView) findViewById(R.id.betTick3);
        imgBet4tick = (ImageView) findViewById(R.id.betTick4);
        bet1Layout = (LinearLayout) findViewById(R.id.btnBet1);
        bet2Layout = (LinearLayout) findViewById(R.id.btnBet2);
        bet3Layout = (LinearLayout) findViewById(R.id.btnBet3);
        bet4Layout = (LinearLayout) findViewById(R.id.btnBet4);
        imgWinner1 = (ImageView) findViewById(R.id.WinnerGlow1);
        imgWinner2 = (ImageView) findViewById(R.id.WinnerGlow2);
        imgWinner3 = (ImageView) findViewById(R.id.WinnerGlow3);
        imgWinner4 = (ImageView) findViewById(R.id.WinnerGlow4);
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        resultText.setTypeface(typeface);
        coinText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        bet1Text.setTypeface(typeface);
        bet2Text.setTypeface(typeface);
        bet3Text.setTypeface(typeface);
        bet4Text.setTypeface(typeface);
        // Runs before any click listener is attached, so the first tap always finds bet at 0 and
        // nothing highlighted.
        resetBetLayouts();
        spinAnimations = new SpinAnimations(new SpinWheel3ResultListener(this));
        closeButton.setOnClickListener(this);
        spinButton.setOnClickListener(this);
        bet1Layout.setOnClickListener(this);
        bet2Layout.setOnClickListener(this);
        bet3Layout.setOnClickListener(this);
        bet4Layout.setOnClickListener(this);
        updateCoins();
        resultHandler = new Handler(new SpinWheel3MessageHandler(this));
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play();
        if (v == closeButton) {
            resultHandler = null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == spinButton) {
            // bet stays 0 until a panel is tapped. A first tap on spin therefore only shows the
            // select-bet message and charges nothing.
            if (bet != 0) {
                int coins = CoinPrefs.getCoins(this);
                // More than 799 means at least 800. With 800 coins the spin runs and 0 is stored;
                // with 799 only the message appears.
                if (coins > 799) {
                    coins -= 800;
                    CoinPrefs.setCoins(this, coins);
                    // All six controls are locked once the charge is stored. The bet cannot change
                    // and no second charge can start while this spin runs.
                    spinButton.setClickable(false);
                    closeButton.setClickable(false);
                    bet1Layout.setClickable(false);
                    bet2Layout.setClickable(false);
                    bet3Layout.setClickable(false);
                    bet4Layout.setClickable(false);
                    // Yields 0 to 15, one value per sector of the sixteen-sector wheel passed to
                    // getSectorDegree.
                    selectedIndex = new Random().nextInt(16);
                    int newAngle = ViewUtils.getSectorDegree("16", selectedIndex);
                    // ten extra full turns before stopping on the sector
                    newAngle = newAngle + 3600;
                    spinAnimations.spin(imgWheel, newAngle);
                } else {
                    ViewUtils.showMessage(this, typeface, "sorry you have no enough \n Coin To play", false);
                }
            } else {
                ViewUtils.showMessage(this, typeface, "Please Select Bet First!", false);
            }

        } else if (v == bet1Layout) {
            // Bet panels stay tappable until a spin starts. A later tap simply overwrites bet and
            // moves the tick and glow to the new panel.
            bet = 1;
            setUpBetLayout(bet1Layout);
        } else if (v == bet2Layout) {
            bet = 2;
            setUpBetLayout(bet2Layout);
        } else if (v == bet3Layout) {
            bet = 3;
            setUpBetLayout(bet3Layout);
        } else if (v == bet4Layout) {
            bet = 4;
            setUpBetLayout(bet4Layout);
        }
    }
}
