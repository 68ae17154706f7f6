/*
 * Runs a three-card flip round that is paid for with free cards. onCreate binds the views and
 * gives each flip view its own listener object. It then calls resetCards to deal random bet
 * values, and only after that builds the static resultHandler around this screen. The static
 * onCardSelected takes the screen and a prize. While the coinAnimations layer is hidden, it spends
 * one free card and hands the prize to a runnable posted one second later. The close button clears
 * resultHandler before leaving.
 */
package com.zallerix.toitokvideoplayer.SpinWheel.FlipCard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import androidx.appcompat.app.AppCompatActivity;

import app.spin.listeners.FreeFlipCardHandlerCallback;
import app.spin.listeners.FreeFlipFirstCardListener;
import app.spin.listeners.FreeFlipSecondCardListener;
import app.spin.listeners.FreeFlipThirdCardListener;
import app.spin.listeners.FreeFlipWinDelayRunnable;

import app.media.MediaUtils;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

public class FreeFlipCardScreen extends AppCompatActivity implements View.OnClickListener {

    public EasyFlipView flipView1, flipView2, flipView3;

    public FrameLayout cardLayout1, cardLayout2, cardLayout3;

    /**
     * This field is static, so it is shared by every instance of the screen. Each onCreate
     * replaces it and the close button sets it to null, so anything reading it after close finds
     * null.
     */
    public static Handler resultHandler;

    /**
     * The visibility of this layer doubles as a busy flag. onCardSelected acts only while it is
     * GONE, and resetCards sets it back to GONE.
     */
    public ConstraintLayout coinAnimations;

    public Button closeButton;

    public Typeface font;

    public TextView coinText, titleText, freeCardText,
            resultText, betValueText1, betValueText2, betValueText3, noFreeCardText;

    /**
     * resetCards deals one random value per card and writes each into the matching bet text view.
     * Each field holds 0 until the first reset.
     */
    public int betAmount1 = 0, betAmount2 = 0, betAmount3 = 0;

    // Uses up one free card and shows the flipped card's result after a short delay.
    public static void onCardSelected(FreeFlipCardScreen screen, int prize) {
        if (screen.coinAnimations.getVisibility() == View.GONE) {
            // The stored count is read and written back one lower (3 becomes 2), and
            // updateCoinText then shows the new value.
            CoinPrefs.setFreeCards(screen, CoinPrefs.getFreeCards(screen) - 1);
            screen.updateCoinText();
            // The one-second delay lets the flip animation finish before the runnable handles the
            // card's prize.
            new Handler().postDelayed(new FreeFlipWinDelayRunnable(screen, prize), 1000L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_free_flip_card_screen);

        // The banner is added only when a connection is reported. Otherwise the ad container is
        // set to GONE so it takes no layout space.
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this,
                    (RelativeLayout) findViewById(R.id.btm10));
        } else {
            RelativeLayout adViewLay = (RelativeLayout) findViewById(R.id.btm10);
            adViewLay.setVisibility(View.GONE);
        }

        coinText = (TextView) findViewById(R.id.txtCoin);
        titleText = (TextView) findViewById(R.id.lblScreenTitle);
        freeCardText = (TextView) findViewById(R.id.txtFreeFlipCard);
        betValueText1 = (TextView) findViewById(R.id.txtBetValue1);
        betValueText2 = (TextView) findViewById(R.id.txtBetValue2);
        betValueText3 = (TextView) findViewById(R.id.txtBetValue3);
        resultText = (TextView) findViewById(R.id.lblResult);
        noFreeCardText = (TextView) findViewById(R.id.lblNoFreeCard);
        coinAnimations = (ConstraintLayout) findViewById(R.id.coinAnimations);
        // The layer is hidden from the start so the first selection passes the GONE check in
        // onCardSelected.
        coinAnimations.setVisibility(View.GONE);
        closeButton = (Button) findViewById(R.id.btnClose);
        flipView1 = findViewById(R.id.flipCard1);
        flipView2 = findViewById(R.id.flipCard2);
        flipView3 = findViewById(R.id.flipCard3);

        cardLayout1 = findViewById(R.id.card1);
        cardLayout2 = findViewById(R.id.card2);
        cardLayout3 = findViewById(R.id.card3);

        // One typeface is loaded from assets and applied to every text view.
        font = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        coinText.setTypeface(font);
        titleText.setTypeface(font);
        freeCardText.setTypeface(font);
        resultText.setTypeface(font);
        noFreeCardText.setTypeface(font);
        betValueText1.setTypeface(font);
        betValueText2.setTypeface(font);
        betValueText3.setTypeface(font);

        closeButton.setOnClickListener(this);
        flipView1.setOnFlipListener(new FreeFlipFirstCardListener(this));
        flipView2.setOnFlipListener(new FreeFlipSecondCardListener(this));
        flipView3.setOnFlipListener(new FreeFlipThirdCardListener(this));

        // resetCards needs every view above already bound. resultHandler is created only after the
        // first round is set up.
        resetCards();

        resultHandler = new Handler(new FreeFlipCardHandlerCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on this screen
    }

    /**
     * Deals three new values, re-enables flipping and turns face-up cards back over. It then
     * refreshes both counters and sets the card frames from the free-card count.
     */
    public final void resetCards() {
        betAmount1 = ViewUtils.randomBetValue();
        betAmount2 = ViewUtils.randomBetValue();
        betAmount3 = ViewUtils.randomBetValue();

        flipView1.setFlipEnabled(true);
        flipView2.setFlipEnabled(true);
        flipView3.setFlipEnabled(true);
        // A card left face up by the last round is turned back over; an instant turn reports no flip.
        for (EasyFlipView card : new EasyFlipView[]{flipView1, flipView2, flipView3}) {
            if (card.getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE) card.flipTheView(false);
        }

        betValueText1.setText("" + betAmount1);
        betValueText2.setText("" + betAmount2);
        betValueText3.setText("" + betAmount3);

        closeButton.setClickable(true);
        coinAnimations.setVisibility(View.GONE);
        updateCoinText();

        // With 0 or fewer free cards, the frames are set clickable and the notice is shown. With 1
        // or more, the frames are set non-clickable and the notice is emptied and removed.
        if (CoinPrefs.getFreeCards(this) <= 0) {
            cardLayout1.setClickable(true);
            cardLayout2.setClickable(true);
            cardLayout3.setClickable(true);

            noFreeCardText.setText("Sorry You Have No Enough Free Card");
            noFreeCardText.setVisibility(View.VISIBLE);
        } else {
            cardLayout1.setClickable(false);
            cardLayout2.setClickable(false);
            cardLayout3.setClickable(false);

            noFreeCardText.setText("");
            noFreeCardText.setVisibility(View.GONE);
        }
    }

    /**
     * Both counts are read from CoinPrefs on each call, so the text reflects any value written
     * since the last refresh.
     */
    public final void updateCoinText() {
        coinText.setText("" + CoinPrefs.getCoins(this));

        freeCardText.setText("Free Card : " + CoinPrefs.getFreeCards(this));
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.playClick();
        if (view == closeButton) {
            // The field is cleared first so the static field keeps no handler bound to this screen
            // after it closes.
            resultHandler = null;
            // With no callback registered, the dispatcher's fallback runs the base activity's back
            // handling rather than the empty override, so the screen closes.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
