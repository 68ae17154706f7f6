/*
 * Runs one free-ticket round of an up/down card game. The player picks one of three bet buttons
 * and presses play. If a slot is chosen and at least one free ticket remains, play spends a
 * ticket, locks every control and starts the animated card flip. When the flip ends, the listener
 * passes the chosen slot and card to ViewUtils.checkResult and schedules UpDownResultTask a second
 * later. resetRound restores the idle state and draws the next card through ViewUtils.randomCard;
 * it runs at creation and whenever messageHandler receives a message.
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

import tasks.UpDownResultTask;

/**
 * Activity and click listener in one: onClick picks its branch by comparing the clicked view with
 * the stored fields, so each view given this listener must be one of them.
 */
public class UpDownScreen1 extends AppCompatActivity implements View.OnClickListener {

    public ConstraintLayout bet1Button, bet2Button, bet3Button, coinAnimations;
    public Button closeButton;
    public ImageView playButton, bet1Tick, bet2Tick, bet3Tick, cardImage;
    public TextView titleLabel, resultLabel, coinText, freeTicketText, firstBetCard1, firstBetCard2, firstBetCard3, betCoin1Text, betCoin2Text, betCoin3Text;
    /**
     * Drawn anew by each resetRound and handed to checkResult when the flip ends.
     */
    public CardSymbol currentCard;
    public Typeface typeface;
    /**
     * Static, so it can be reached without a reference to this activity; its callback resets the
     * round and returns false. Close sets it to null before leaving.
     */
    public static Handler messageHandler;
    public EasyFlipView flipCard;
    /**
     * 0 means no slot is chosen; 1 to 3 match the three bet buttons. Play refuses to start while
     * it is 0.
     */
    public int selectedBet = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_up_down_screen1);

        // The banner is added only with a network connection; otherwise its container is set to
        // GONE so it takes no space in the layout.
        if(MediaUtils.isNetworkConnected(this))
        {
            SplashLaunchActivity.addBannerAd(this,(RelativeLayout) findViewById(R.id.btm10));
        }
        else {
            ((RelativeLayout) findViewById(R.id.btm10)).setVisibility(View.GONE);
        }

        resultLabel = findViewById(R.id.lblResult);
        coinAnimations = findViewById(R.id.coinAnimations);
        titleLabel = findViewById(R.id.lblScreenTitle);
        coinText = findViewById(R.id.txtCoin);
        freeTicketText = findViewById(R.id.txtFreeUpDownTicket);
        flipCard = findViewById(R.id.flipCard);
        cardImage = findViewById(R.id.ImageSetCard);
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
        // Loaded once from the app's assets and reused for every label and for the messages shown
        // through ViewUtils.
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");

        titleLabel.setTypeface(typeface);
        coinText.setTypeface(typeface);
        freeTicketText.setTypeface(typeface);
        resultLabel.setTypeface(typeface);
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
        bet1Button.setOnClickListener(this);
        bet2Button.setOnClickListener(this);
        bet3Button.setOnClickListener(this);

        // Runs once the flip ends; the result uses the bet locked in at play. It passes
        // mode 1 with a bet text of "0" because this screen stakes no coins.
        flipCard.setOnFlipListener((easyFlipView, newCurrentSide) -> {

            scheduleCoinResult(UpDownScreen1.this, ViewUtils.checkResult(UpDownScreen1.this,1,selectedBet, "0",resultLabel, currentCard, null, typeface, coinText, freeTicketText,null,null));
        });

        // Needs the views and listeners above to exist; it also draws the first card and shows the
        // coin and ticket counts.
        resetRound();

        // Created during onCreate, so it binds to the main looper and its messages run resetRound
        // on the UI thread.
        messageHandler = new Handler(msg -> {
            resetRound();
            return false;
        });
    }

    @Override
    public void onClick(View currentBtnView) {
        SoundPlayer.playClick();

        // This is the only way out, because the empty onBackPressed below swallows the system back
        // key; the superclass version is called directly.
        if (currentBtnView == closeButton) {

            messageHandler = null;
            super.onBackPressed();
        }


        else if (currentBtnView == bet1Button)
        {

            selectBet(1);
        }

        else if (currentBtnView == bet2Button)
        {

            selectBet(2);
        }

        else if (currentBtnView == bet3Button)
        {

            selectBet(3);
        }

        else if (currentBtnView == playButton)
        {
                if(selectedBet == 0)
                {
                    ViewUtils.showMessage(UpDownScreen1.this, typeface,"Select First",false);
                    return;
                }
                else {

                    // The count is read fresh from CoinPrefs on each press rather than taken from
                    // the label.
                    final int upDownTicket = CoinPrefs.getFreeUpDown(UpDownScreen1.this);
                    if (upDownTicket > 0)
                    {
                        // These stay disabled until resetRound re-enables them, which blocks a
                        // second play, leaving, or changing the slot mid-round.
                        playButton.setClickable(false);
                        closeButton.setClickable(false);
                        bet1Button.setClickable(false);
                        bet2Button.setClickable(false);
                        bet3Button.setClickable(false);

                        // Spent before the flip starts; for example, 3 tickets become 2, while
                        // with 0 tickets the branch below only shows a message and changes
                        // nothing.
                        CoinPrefs.setFreeUpDown(UpDownScreen1.this, upDownTicket - 1);

                        // Animated flip; its end fires the listener set in onCreate, which starts
                        // the result step.
                        flipCard.flipTheView(true);
                    }
                    else {

                        ViewUtils.showMessage(UpDownScreen1.this, typeface,"Sorry You Have No Free Up Down",false);

                    }
                }
        }
    }

    // Shows the round result after a second, unless the coin animation is already showing.
    public static void scheduleCoinResult(final UpDownScreen1 activity, final int resultCode) {
        if (activity.coinAnimations.getVisibility() != View.VISIBLE) {
            // new Handler() binds to the calling thread's looper; this is called from the flip
            // listener, so the task runs on the UI thread after 1000 ms.
            new Handler().postDelayed(new UpDownResultTask(activity, resultCode),1000);
        }
    }

    /**
     * Clears the slot, re-enables the controls that play locked, turns the card back, draws the
     * next card, hides the coin animation and refreshes the counts.
     */
    public final void resetRound() {

        selectBet(0);

        bet1Button.setClickable(true);
        bet2Button.setClickable(true);
        bet3Button.setClickable(true);
        closeButton.setClickable(true);
        playButton.setClickable(true);

        // The card left face up by the last round is turned back over; an instant turn reports no flip.
        if (flipCard.getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE) flipCard.flipTheView(false);
        currentCard =  ViewUtils.randomCard();

        cardImage.setImageResource(currentCard.imageRes);
        // Hidden here so that the visibility check in the next scheduleCoinResult does not skip
        // the result.
        coinAnimations.setVisibility(View.GONE);
        updateCoinLabels();
    }

    public final void updateCoinLabels() {

        // Both values come from CoinPrefs, so the labels show the ticket spent at play.
        int upDown = CoinPrefs.getFreeUpDown(UpDownScreen1.this);
        int coin = CoinPrefs.getCoins(UpDownScreen1.this);

        coinText.setText(coin+"");
        freeTicketText.setText("Free UpDown : "+upDown);
    }

    /**
     * Hides all three ticks, then shows the one matching betNumber; 0 or any other value leaves
     * none shown, which is how resetRound clears the choice.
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
