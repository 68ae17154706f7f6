/*
 * Runs a paid bet-and-spin screen. The player taps one of nine bet tiles, then the spin button.
 * The spin button charges a fixed coin cost, locks every control and hands the wheel image plus a
 * target angle to a SpinAnimations instance. The chosen bet is kept in selectedBet and the random
 * sector in resultIndex. The balance is read from and written to CoinPrefs, and updateCoinText
 * mirrors it on screen. onCreate must run before any click, since it finds every view and creates
 * the spinner and the static handler.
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
import app.spinwheel.listeners.SpinWheel6MessageHandler;
import app.spinwheel.listeners.SpinWheel6ResultListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import utils.CoinPrefs;
import utils.SoundPlayer;
import spingame.SpinAnimations;
import utils.ViewUtils;

// SpinWheel6 é um 9-button bet grid spin wheel.
public class SpinWheel6 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared statically across instances. It is set at the end of onCreate and cleared to null
     * when the close button is used, so any code using it must check for null.
     */
    public static Handler spinHandler;
    public TextView resultText, coinText, screenTitle;
    public Button closeButton, spinButton;
    public ImageView wheelImage;
    public Typeface typeface;
    /**
     * Sector picked for the current spin, 0 to 9 inclusive. It keeps the previous spin's value
     * until the next spin starts.
     */
    public int resultIndex = 0;
    public SpinAnimations wheelSpinner;
    public ConstraintLayout coinAnimationsLayout;
    /**
     * 0 means no bet tile has been chosen yet, which blocks spinning; selectBet sets a value from
     * 1 to 9 to match the tile.
     */
    public int selectedBet = 0;

    public LinearLayout betButton1;
    public LinearLayout betButton2;
    public LinearLayout betButton3;
    public LinearLayout betButton4;
    public LinearLayout betButton5;
    public LinearLayout betButton6;
    public LinearLayout betButton7;
    public LinearLayout betButton8;
    public LinearLayout betButton9;


    /**
     * Left empty so the system back action does nothing here; the close button is the way out of
     * this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_spin_wheel6);

        // The banner ad goes into the bottom container only when a network connection exists.
        // Offline, the container is hidden so it takes no space.
        if (MediaUtils.isNetworkConnected(this)) {
            RelativeLayout layout = findViewById(R.id.btm10);
            SplashLaunchActivity.addBannerAd(this, layout);
        } else {
            RelativeLayout layout = findViewById(R.id.btm10);
            layout.setVisibility(View.GONE);
        }
        coinAnimationsLayout = findViewById(R.id.coinAnimations);
        // The coin animation overlay starts hidden.
        coinAnimationsLayout.setVisibility(View.GONE);
        resultText = findViewById(R.id.txtResult);
        wheelImage = findViewById(R.id.SpinerWheel);

        spinButton = findViewById(R.id.btnSpeen);
        coinText = findViewById(R.id.txtCoin);
        screenTitle = findViewById(R.id.lblScreenTitle);
        closeButton = findViewById(R.id.btnClose);

        TextView betText1 = findViewById(R.id.txtBet1);
        TextView betText2 = findViewById(R.id.txtBet2);
        TextView betText3 = findViewById(R.id.txtBet3);
        TextView betText4 = findViewById(R.id.txtBet4);
        TextView betText5 = findViewById(R.id.txtBet5);   // TextView, nao Button
        TextView betText6 = findViewById(R.id.txtBet6);
        TextView betText7 = findViewById(R.id.txtBet7);
        TextView betText8 = findViewById(R.id.txtBet8);
        TextView betText9 = findViewById(R.id.txtBet9);

        betButton1 = findViewById(R.id.btnBet1);
        betButton2 = findViewById(R.id.btnBet2);
        betButton3 = findViewById(R.id.btnBet3);
        betButton4 = findViewById(R.id.btnBet4);
        betButton5 = findViewById(R.id.btnBet5);
        betButton6 = findViewById(R.id.btnBet6);
        betButton7 = findViewById(R.id.btnBet7);
        betButton8 = findViewById(R.id.btnBet8);
        betButton9 = findViewById(R.id.btnBet9);


        // Carrega CarterOne.ttf
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        // The typeface is kept in a field because onClick also passes it to ViewUtils.showMessage
        // for the warning dialogs.
        resultText.setTypeface(typeface);
        coinText.setTypeface(typeface);
        screenTitle.setTypeface(typeface);

        // Created once per activity instance, with a listener that wraps this activity.
        wheelSpinner = new SpinAnimations(new SpinWheel6ResultListener(this));

        closeButton.setOnClickListener(this);
        spinButton.setOnClickListener(this);

        // All nine bet tiles share this activity's onClick, which maps each tile to its bet value.
        betButton1.setOnClickListener(this);
        betButton2.setOnClickListener(this);
        betButton3.setOnClickListener(this);
        betButton4.setOnClickListener(this);
        betButton5.setOnClickListener(this);
        betButton6.setOnClickListener(this);
        betButton7.setOnClickListener(this);
        betButton8.setOnClickListener(this);
        betButton9.setOnClickListener(this);

        // Shows the stored balance from the start, before any spin changes it.
        updateCoinText();

        // Replaces any handler left in the static field by an earlier instance of this screen.
        spinHandler = new Handler(new SpinWheel6MessageHandler(this));
    }

    /**
     * Concatenating with an empty string turns the int balance into text. Passing the raw int to
     * setText would be read as a string resource id instead.
     */
    public final void updateCoinText() {
        coinText.setText("" + CoinPrefs.getCoins(this));
    }

    /**
     * Records the bet value and makes btn the only highlighted tile. All nine tiles get the plain
     * background first, then the matching one gets the glow, so a previous highlight never
     * lingers. If btn matches none of the nine, every tile ends up plain but selectedBet still
     * changes.
     */
    public final void selectBet(LinearLayout btn, int val) {
        selectedBet = val;
        betButton1.setBackgroundResource(R.drawable.fff_bet_bg);
        betButton2.setBackgroundResource(R.drawable.fff_bet_bg);
        betButton3.setBackgroundResource(R.drawable.fff_bet_bg);
        betButton4.setBackgroundResource(R.drawable.fff_bet_bg);
        betButton5.setBackgroundResource(R.drawable.fff_bet_bg);
        betButton6.setBackgroundResource(R.drawable.fff_bet_bg);
        betButton7.setBackgroundResource(R.drawable.fff_bet_bg);
        betButton8.setBackgroundResource(R.drawable.fff_bet_bg);
        betButton9.setBackgroundResource(R.drawable.fff_bet_bg);

        if (btn == betButton1) betButton1.setBackgroundResource(R.drawable.fff_bet_bg_glow);
        else if (btn == betButton2) betButton2.setBackgroundResource(R.drawable.fff_bet_bg_glow);
        else if (btn == betButton3) betButton3.setBackgroundResource(R.drawable.fff_bet_bg_glow);
        else if (btn == betButton4) betButton4.setBackgroundResource(R.drawable.fff_bet_bg_glow);
        else if (btn == betButton5) betButton5.setBackgroundResource(R.drawable.fff_bet_bg_glow);
        else if (btn == betButton6) betButton6.setBackgroundResource(R.drawable.fff_bet_bg_glow);
        else if (btn == betButton7) betButton7.setBackgroundResource(R.drawable.fff_bet_bg_glow);
        else if (btn == betButton8) betButton8.setBackgroundResource(R.drawable.fff_bet_bg_glow);
        else if (btn == betButton9) betButton9.setBackgroundResource(R.drawable.fff_bet_bg_glow);
    }


    @Override
    public void onClick(View v) {
        // The click sound plays for every button before the click is dispatched by view identity.
        SoundPlayer.playClickSound();
        if (v == closeButton) {
            // Cleared before leaving so the static handler stops referring to this screen.
            spinHandler = null;
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        if (v == spinButton) {
            // Checks run in order: a bet must be chosen first, then the balance must cover the
            // cost. Each failure shows its own message and charges nothing.
            if (selectedBet != 0) {
                int betCost = 1200;
                int coins = CoinPrefs.getCoins(this);
                // Worked example: with 1500 coins the spin runs and 300 remain; with exactly 1200
                // it runs and leaves 0; with 1199 the shortage message appears.
                if (coins >= betCost) {
                    // Coins are deducted and saved before the spin animation starts.
                    CoinPrefs.setCoins(this, coins - betCost);
                    // Every control is made unclickable so no second spin, bet change or exit can
                    // happen while the wheel turns; nothing in this method turns them back on.
                    spinButton.setClickable(false);
                    closeButton.setClickable(false);
                    betButton1.setClickable(false);
                    betButton2.setClickable(false);
                    betButton3.setClickable(false);
                    betButton4.setClickable(false);
                    betButton5.setClickable(false);
                    betButton6.setClickable(false);
                    betButton7.setClickable(false);
                    betButton8.setClickable(false);
                    betButton9.setClickable(false);

                    Random rand = new Random();
                    // nextInt(10) yields 0 to 9, one of ten sectors, matching the sector count
                    // passed to getSpinAngle below.
                    resultIndex = rand.nextInt(10);
                    String sectors = "10";
                    int base = 3600; // 10 voltas completas
                    int target = ViewUtils.getSpinAngle(sectors, resultIndex);
                    // Adds the extra full turns to the sector angle. For example, if getSpinAngle
                    // returned 144, the wheel would rotate 3744 degrees and stop at the same spot
                    // as 144.
                    int degrees = base + target;

                    wheelSpinner.startSpin(wheelImage, degrees);
                } else {
                    ViewUtils.showMessage(this, this.typeface, "sorry you have no enough \n Coin To play", false);
                }
            } else {
                ViewUtils.showMessage(this, this.typeface, "Please Select Bet First!", false);
            }
            return;
        }

        // Bet tiles map to bet values 1 to 9 in order; any other view falls through with no
        // effect.
        if (v == betButton1) selectBet(betButton1, 1);
        else if (v == betButton2) selectBet(betButton2, 2);
        else if (v == betButton3) selectBet(betButton3, 3);
        else if (v == betButton4) selectBet(betButton4, 4);
        else if (v == betButton5) selectBet(betButton5, 5);
        else if (v == betButton6) selectBet(betButton6, 6);
        else if (v == betButton7) selectBet(betButton7, 7);
        else if (v == betButton8) selectBet(betButton8, 8);
        else if (v == betButton9) selectBet(betButton9, 9);
    }

}
