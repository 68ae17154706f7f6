/*
 * Runs a coin-stake round of the same up/down card game. The player picks one of three slots and a
 * stake from ViewUtils.betValues, stepped with the plus and minus buttons. Play needs a slot and
 * more coins than the stake; it deducts the stake, locks every control and flips the card. The
 * flip listener passes the slot, the stake text and the card to ViewUtils.checkResult, then
 * schedules UpDownBetResultTask a second later. resetRound clears the slot, returns the stake to
 * the first value and draws a new card, both at creation and whenever messageHandler gets a
 * message.
 */
package com.zallerix.toitokvideoplayer.SpinWheel.UpDown;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.MediaUtils;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import androidx.appcompat.app.AppCompatActivity;

import game.CardSymbol;
import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

import tasks.UpDownBetResultTask;

/**
 * Activity and click listener in one: onClick picks its branch by comparing the clicked view with
 * the stored fields.
 */
public class UpDownScreen2 extends AppCompatActivity implements View.OnClickListener {

    public ConstraintLayout bet1Button, bet2Button, bet3Button, coinAnimations;
    public Button closeButton;
    public ImageView plusBetButton, minusBetButton, playButton, bet1Tick, bet2Tick, bet3Tick, cardImage;
    public TextView titleLabel, resultLabel, coinText, betValueText, firstBetCard1, firstBetCard2, firstBetCard3, betCoin1Text, betCoin2Text, betCoin3Text;
    public CardSymbol currentCard;
    public Typeface typeface;
    /**
     * Static, so it can be reached without a reference to this activity; its callback resets the
     * round. Close sets it to null before leaving.
     */
    public static Handler messageHandler;
    public EasyFlipView flipCard;
    /**
     * betIndex points into ViewUtils.betValues and is kept from 0 to length minus 1 by the plus
     * and minus checks; selectedBet is 0 for no slot, else 1 to 3.
     */
    public int betIndex = 0,selectedBet = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_up_down_screen2);

        // The banner is added only with a network connection; otherwise its container is set to
        // GONE.
        if(MediaUtils.isNetworkConnected(this))
        {
            SplashLaunchActivity.addBannerAd(this,(RelativeLayout) findViewById(R.id.btm10));
        }
        else
        {
            ((RelativeLayout) findViewById(R.id.btm10)).setVisibility(View.GONE);
        }
        resultLabel = findViewById(R.id.lblResult);
        coinAnimations = findViewById(R.id.coinAnimations);
        titleLabel = findViewById(R.id.lblScreenTitle);
        coinText = findViewById(R.id.txtCoin);
        flipCard = findViewById(R.id.flipCard);
        cardImage = findViewById(R.id.ImageSetCard);
        plusBetButton = findViewById(R.id.btnPluseBet);
        betValueText = findViewById(R.id.txtBetValue);
        minusBetButton = findViewById(R.id.btnMinusBet);
        firstBetCard1 = findViewById(R.id.lblFirstBetCard1);
        firstBetCard2 = findViewById(R.id.lblFirstBetCard2);
        firstBetCard3 = findViewById(R.id.lblFirstBetCard3);
        betCoin1Text = findViewById(R.id.txtBetCoin1);
        betCoin2Text = findViewById(R.id.txtBetCoin2);
        betCoin3Text = findViewById(R.id.txtBetCoin3);
        playButton = findViewById(R.id.btnPlay);
        bet1Tick = findViewById(R.id.betTick1);
        bet2Tick = findViewById(R.id.betTick2);
        bet3Tick = findViewById(R.id.betTick3);
        bet1Button = findViewById(R.id.btnBet1);
        bet2Button = findViewById(R.id.btnBet2);
        bet3Button = findViewById(R.id.btnBet3);
        closeButton = findViewById(R.id.btnClose);
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");

        titleLabel.setTypeface(typeface);
        coinText.setTypeface(typeface);
        resultLabel.setTypeface(typeface);
        betValueText.setTypeface(typeface);
        firstBetCard1.setTypeface(typeface);
        firstBetCard2.setTypeface(typeface);
        firstBetCard3.setTypeface(typeface);
        betCoin1Text.setTypeface(typeface);
        betCoin2Text.setTypeface(typeface);
        betCoin3Text.setTypeface(typeface);

        bet1Tick.setVisibility(View.GONE);
        bet2Tick.setVisibility(View.GONE);
        bet3Tick.setVisibility(View.GONE);


        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        plusBetButton.setOnClickListener(this);
        minusBetButton.setOnClickListener(this);
        bet1Button.setOnClickListener(this);
        bet2Button.setOnClickListener(this);
        bet3Button.setOnClickListener(this);

        flipCard.setOnFlipListener((easyFlipView, newCurrentSide) -> {

            // Reads the stake from betValueText rather than from betIndex. The two agree because
            // updateBetLabels, the only writer of that label here, runs on every change of
            // betIndex, and the stake buttons stay locked during the flip.
            scheduleCoinResult(UpDownScreen2.this, ViewUtils.checkResult(UpDownScreen2.this,2,selectedBet,betValueText.getText().toString(),resultLabel, currentCard, null, typeface, coinText, null,null,null));
        });

        // Needs the views and listeners above; it also sets the first stake, draws the first card
        // and shows the coin count.
        resetRound();

        messageHandler = new Handler(msg -> {
            resetRound();
            return false;
        });
    }

    @Override
    public void onClick(View currentBtnView) {
        SoundPlayer.playClick();

        // This is the only way out, because the empty onBackPressed below swallows the system back
        // key.
        if (currentBtnView == closeButton) {

            ViewUtils.animateClick(currentBtnView);
            messageHandler = null;

            super.onBackPressed();
        }


        else if (currentBtnView == bet1Button)
        {
            ViewUtils.animateClick(currentBtnView);
            selectBet(1);
        }

        else if (currentBtnView == bet2Button){
            ViewUtils.animateClick(currentBtnView);
            selectBet(2);
        }

        else if (currentBtnView == bet3Button)
        {
            ViewUtils.animateClick(currentBtnView);
            selectBet(3);
        }

        else if (currentBtnView == plusBetButton)
        {
            // Steps up only while a higher index exists; with four values, index 3 is the top and
            // further presses do nothing.
            if (ViewUtils.betValues.length - 1 > betIndex) {
                betIndex++;

                updateBetLabels();
            }
        }

        else if (currentBtnView == minusBetButton) {
            // Stops at index 0, the lowest stake.
            if (betIndex != 0) {
                betIndex--;

                updateBetLabels();
            }
        }

        else if (currentBtnView == playButton) {
            ViewUtils.animateClick(currentBtnView);

            if(selectedBet == 0)
            {
                ViewUtils.showMessage(UpDownScreen2.this, typeface,"Select First",false);
                return;
            }
            else {

                // Both values are read at the moment of the press, so the check uses the current
                // balance and the stake currently selected.
                final int coin = CoinPrefs.getCoins(UpDownScreen2.this);
                final int chooseBet = ViewUtils.betValues[betIndex];

                // Strictly greater: with a stake of 50, a balance of 50 coins is refused, while 60
                // coins pass and leave 10 after the deduction below.
                if (coin > chooseBet)
                {
                    // These stay disabled until resetRound re-enables them, which blocks a second
                    // play, leaving, or changing the slot or stake mid-round.
                    playButton.setClickable(false);
                    closeButton.setClickable(false);
                    bet1Button.setClickable(false);
                    bet2Button.setClickable(false);
                    bet3Button.setClickable(false);
                    plusBetButton.setClickable(false);
                    minusBetButton.setClickable(false);

                    // Deducted up front, before the flip, so the balance shown after the next
                    // reset already excludes the stake.
                    CoinPrefs.setCoins(UpDownScreen2.this, coin - chooseBet);

                    // Animated flip; its end fires the listener set in onCreate.
                    flipCard.flipTheView(true);
                }
                else {

                    ViewUtils.showMessage(UpDownScreen2.this, typeface,"Sorry You Have No Enough Coin",false);
                }
            }
        }
    }

    // Shows the round result after a second, unless the coin animation is already showing.
    public static void scheduleCoinResult(final UpDownScreen2 activity, final int resultCode) {
        if (activity.coinAnimations.getVisibility() != View.VISIBLE) {
            // new Handler() binds to the calling thread's looper; this is called from the flip
            // listener, so the task runs on the UI thread after 1000 ms.
            new Handler().postDelayed(new UpDownBetResultTask(activity, resultCode),1000);
        }
    }

    /**
     * Shows the current stake, and for the three slots twice, five times and twice that stake; for
     * example, a stake of 10 shows 20, 50 and 20.
     */
    public final void updateBetLabels() {

        betValueText.setText(ViewUtils.betValues[betIndex]+"");
        betCoin1Text.setText(""+(ViewUtils.betValues[betIndex]*2));
        betCoin2Text.setText(""+(ViewUtils.betValues[betIndex]*5));
        betCoin3Text.setText(""+(ViewUtils.betValues[betIndex]*2));
    }

    public final void resetRound() {

        selectBet(0);
        // The stake falls back to the first value every round, so a raised stake has to be chosen
        // again.
        betIndex = 0;
        // Must follow the betIndex reset so the labels, and the stake text read by the flip
        // listener, show the first value.
        updateBetLabels();

        // Re-enables every control that play locked, including the stake buttons.
        bet1Button.setClickable(true);
        bet2Button.setClickable(true);
        bet3Button.setClickable(true);
        plusBetButton.setClickable(true);
        minusBetButton.setClickable(true);
        closeButton.setClickable(true);
        playButton.setClickable(true);

        // The card left face up by the last round is turned back over; an instant turn reports no flip.
        if (flipCard.getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE) flipCard.flipTheView(false);
        currentCard =  ViewUtils.randomCard();

        cardImage.setImageResource(currentCard.imageRes);
        // Hidden so that the visibility check in the next scheduleCoinResult does not skip the
        // result.
        coinAnimations.setVisibility(View.GONE);
        updateCoinLabel();
    }

    public final void updateCoinLabel() {

        // Read fresh from CoinPrefs, so the label shows the stake deducted at play.
        int coin = CoinPrefs.getCoins(UpDownScreen2.this);

        coinText.setText(coin+"");

    }

    /**
     * Hides all three ticks, then shows the one matching betNumber; 0 or any other value leaves
     * none shown.
     */
    public final void selectBet(int betNumber) {

        bet1Tick.setVisibility(View.GONE);
        bet2Tick.setVisibility(View.GONE);
        bet3Tick.setVisibility(View.GONE);

        selectedBet = betNumber;
        if(betNumber == 1)
        {
            bet1Tick.setVisibility(View.VISIBLE);
        }
        else if(betNumber == 2)
        {
            bet2Tick.setVisibility(View.VISIBLE);
        }
        else if(betNumber == 3)
        {
            bet3Tick.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Left empty, so the system back key does nothing here.
     */
    @Override
    public void onBackPressed() {

    }
}
