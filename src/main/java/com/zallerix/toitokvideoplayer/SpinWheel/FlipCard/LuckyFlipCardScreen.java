/*
 * Runs an eight-card flip game paid for in coins. startNewRound builds a deck of four prize
 * symbols plus twenty-one "down" symbols, shuffles it, keeps the first eight as selectedCards and
 * shows each card's icon. Each flip view gets its own listener object. The static onCardSelected
 * takes the screen and a card index, charges 1000 coins, maps the symbol's name to a reward and
 * passes it to a runnable posted one second later. A visible coinAnimations layer blocks further
 * charges. The static resultHandler is rebuilt in onCreate and cleared on close, and each round
 * sets the coin alert and the card frames from the balance.
 */
package com.zallerix.toitokvideoplayer.SpinWheel.FlipCard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.spin.listeners.LuckyFlipCard0Listener;
import app.spin.listeners.LuckyFlipCard1Listener;
import app.spin.listeners.LuckyFlipCard2Listener;
import app.spin.listeners.LuckyFlipCard3Listener;
import app.spin.listeners.LuckyFlipCard4Listener;
import app.spin.listeners.LuckyFlipCard5Listener;
import app.spin.listeners.LuckyFlipCard6Listener;
import app.spin.listeners.LuckyFlipCard7Listener;
import app.spin.listeners.LuckyFlipCardHandlerCallback;
import app.spin.listeners.LuckyFlipResultRunnable;

import app.media.MediaUtils;

import game.CardSymbol;
import utils.CoinPrefs;
import utils.SoundPlayer;

public class LuckyFlipCardScreen extends AppCompatActivity implements View.OnClickListener {

    public EasyFlipView flipView1, flipView2, flipView3, flipView4, flipView5, flipView6,
            flipView7, flipView8;

    public FrameLayout cardLayout1, cardLayout2, cardLayout3, cardLayout4, cardLayout5,
            cardLayout6, cardLayout7, cardLayout8;

    /**
     * This field is static and shared across instances. onCreate replaces it and the close button
     * sets it to null, so readers after close find null.
     */
    public static Handler resultHandler;

    /**
     * The visibility of this layer acts as the busy flag. onCardSelected charges only while it is
     * GONE, and startNewRound sets it back to GONE.
     */
    public ConstraintLayout coinAnimations;

    /**
     * The array stays empty until startNewRound fills it with eight symbols. onCardSelected
     * indexes it 0 to 7, so a round must be dealt before any selection.
     */
    public CardSymbol[] selectedCards = {};

    public Button closeButton;

    public Typeface font;

    public ImageView betImage1, betImage2, betImage3, betImage4,
            betImage5, betImage6, betImage7, betImage8;

    /**
     * The alert is shown by startNewRound when the balance is 1000 or less, and hidden otherwise.
     */
    public FrameLayout coinAlert;

    public TextView coinText, titleText,
            resultText, noFreeCardText;

    // Takes 1000 coins for the flip and pays out by the symbol under the flipped card.
    public static void onCardSelected(LuckyFlipCardScreen screen, int index) {
        if (screen.coinAnimations.getVisibility() == View.GONE) {
            // The fee is taken before the symbol is checked. With 5000 coins the balance becomes
            // 4000 whatever card was flipped.
            int coins = CoinPrefs.getCoins(screen);
            // The reward starts at 1000 and the names are checked in order. gold gives 5000,
            // hat_green 4000, cap 3000 and candy 2000. ball keeps the starting 1000, and any other
            // name, such as "down", gives 0. For example, flipping candy from 5000 coins leaves
            // 4000 and passes 2000 to the runnable.
            int reward = 1000;
            CoinPrefs.setCoins(screen, coins - 1000);
            screen.updateCoinText();
            CardSymbol[] cards = screen.selectedCards;
            if (cards[index].name == "gold") {
                reward = 5000;
            } else if (cards[index].name == "hat_green") {
                reward = 4000;
            } else if (cards[index].name == "cap") {
                reward = 3000;
            } else if (cards[index].name == "candy") {
                reward = 2000;
            } else if (cards[index].name != "ball") {
                reward = 0;
            }
            // The one-second delay gives the flip time to show the card before the runnable
            // handles the reward.
            new Handler().postDelayed(new LuckyFlipResultRunnable(screen, reward), 1000L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_lucky_flip_card_screen);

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
        resultText = (TextView) findViewById(R.id.lblResult);
        coinAlert = findViewById(R.id.coinAlert);
        noFreeCardText = (TextView) findViewById(R.id.lblNoFreeCard);
        coinAnimations = (ConstraintLayout) findViewById(R.id.coinAnimations);
        // The layer is hidden from the start so the first selection passes the GONE check in
        // onCardSelected.
        coinAnimations.setVisibility(View.GONE);
        closeButton = (Button) findViewById(R.id.btnClose);
        flipView1 = findViewById(R.id.flipCard1);
        flipView2 = findViewById(R.id.flipCard2);
        flipView3 = findViewById(R.id.flipCard3);
        flipView4 = findViewById(R.id.flipCard4);
        flipView5 = findViewById(R.id.flipCard5);
        flipView6 = findViewById(R.id.flipCard6);
        flipView7 = findViewById(R.id.flipCard7);
        flipView8 = findViewById(R.id.flipCard8);

        betImage1 = (ImageView) findViewById(R.id.imgBetValue1);
        betImage2 = (ImageView) findViewById(R.id.imgBetValue2);
        betImage3 = (ImageView) findViewById(R.id.imgBetValue3);
        betImage4 = (ImageView) findViewById(R.id.imgBetValue4);
        betImage5 = (ImageView) findViewById(R.id.imgBetValue5);
        betImage6 = (ImageView) findViewById(R.id.imgBetValue6);
        betImage7 = (ImageView) findViewById(R.id.imgBetValue7);
        betImage8 = (ImageView) findViewById(R.id.imgBetValue8);

        cardLayout1 = findViewById(R.id.card1);
        cardLayout2 = findViewById(R.id.card2);
        cardLayout3 = findViewById(R.id.card3);
        cardLayout4 = findViewById(R.id.card4);
        cardLayout5 = findViewById(R.id.card5);
        cardLayout6 = findViewById(R.id.card6);
        cardLayout7 = findViewById(R.id.card7);
        cardLayout8 = findViewById(R.id.card8);

        // The shared typeface is applied to the four text views. The bet slots are images and get
        // no font.
        font = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        coinText.setTypeface(font);
        titleText.setTypeface(font);
        noFreeCardText.setTypeface(font);
        resultText.setTypeface(font);

        closeButton.setOnClickListener(this);
        // Listener numbering starts at 0 while view numbering starts at 1, so flipView n pairs
        // with listener n-1, matching index n-1 in selectedCards.
        flipView1.setOnFlipListener(new LuckyFlipCard0Listener(this));
        flipView2.setOnFlipListener(new LuckyFlipCard1Listener(this));
        flipView3.setOnFlipListener(new LuckyFlipCard2Listener(this));
        flipView4.setOnFlipListener(new LuckyFlipCard3Listener(this));
        flipView5.setOnFlipListener(new LuckyFlipCard4Listener(this));
        flipView6.setOnFlipListener(new LuckyFlipCard5Listener(this));
        flipView7.setOnFlipListener(new LuckyFlipCard6Listener(this));
        flipView8.setOnFlipListener(new LuckyFlipCard7Listener(this));

        // The round is dealt before resultHandler exists, so selectedCards is filled once onCreate
        // returns.
        startNewRound();

        resultHandler = new Handler(new LuckyFlipCardHandlerCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on this screen
    }

    /**
     * Prepares a round. It re-enables all eight flips, turns face-up cards back over, clears the
     * busy layer, deals new symbols and sets the alert and frames from the coin balance.
     */
    public final void startNewRound() {
        flipView1.setFlipEnabled(true);
        flipView2.setFlipEnabled(true);
        flipView3.setFlipEnabled(true);
        flipView4.setFlipEnabled(true);
        flipView5.setFlipEnabled(true);
        flipView6.setFlipEnabled(true);
        flipView7.setFlipEnabled(true);
        flipView8.setFlipEnabled(true);
        // A card left face up by the last round is turned back over; an instant turn reports no flip.
        for (EasyFlipView card : new EasyFlipView[]{flipView1, flipView2, flipView3, flipView4, flipView5, flipView6, flipView7, flipView8}) {
            if (card.getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE) card.flipTheView(false);
        }

        closeButton.setClickable(true);
        coinAnimations.setVisibility(View.GONE);

        // Only the icon and the name of each symbol are used by this screen. Reward lookup in
        // onCardSelected goes by the name string.
        CardSymbol luckyHat = new CardSymbol(R.drawable.icn_hat_green, "hat_green", 0);
        CardSymbol hat = new CardSymbol(R.drawable.icn_cap, "cap", 0);
        CardSymbol candy = new CardSymbol(R.drawable.icn_candy, "candy", 0);
        CardSymbol ball = new CardSymbol(R.drawable.icn_ball, "ball", 0);
        CardSymbol down = new CardSymbol(R.drawable.icn_down, "down", 0);

        // The deck holds 25 entries: hat_green, cap, candy, ball, and 21 "down" entries. Only
        // eight are dealt, so each entry has an 8 in 25 chance of appearing in a round.
        CardSymbol newCards[] = {
                luckyHat,
                hat,
                candy,
                ball,
                down,
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
                new CardSymbol(R.drawable.icn_down, "down", 0),
        };

        // The entries are copied into a list in array order so Collections.shuffle can reorder
        // them. The list is rebuilt every round, so no order carries over.
        ArrayList randomList = new ArrayList();
        randomList.add(newCards[0]);
        randomList.add(newCards[1]);
        randomList.add(newCards[2]);
        randomList.add(newCards[3]);
        randomList.add(newCards[4]);
        randomList.add(newCards[5]);
        randomList.add(newCards[6]);
        randomList.add(newCards[7]);
        randomList.add(newCards[8]);
        randomList.add(newCards[9]);
        randomList.add(newCards[10]);
        randomList.add(newCards[11]);
        randomList.add(newCards[12]);
        randomList.add(newCards[13]);
        randomList.add(newCards[14]);
        randomList.add(newCards[15]);
        randomList.add(newCards[16]);
        randomList.add(newCards[17]);
        randomList.add(newCards[18]);
        randomList.add(newCards[19]);
        randomList.add(newCards[20]);
        randomList.add(newCards[21]);
        randomList.add(newCards[22]);
        randomList.add(newCards[23]);
        randomList.add(newCards[24]);

        Collections.shuffle(randomList);

        // The first eight shuffled entries become the round's cards, and the other 17 are
        // discarded.
        selectedCards = new CardSymbol[]{
                (CardSymbol) randomList.get(0),
                (CardSymbol) randomList.get(1),
                (CardSymbol) randomList.get(2),
                (CardSymbol) randomList.get(3),
                (CardSymbol) randomList.get(4),
                (CardSymbol) randomList.get(5),
                (CardSymbol) randomList.get(6),
                (CardSymbol) randomList.get(7),
        };

        // Card slot n shows selectedCards[n-1], the same entry onCardSelected reads for that card.
        betImage1.setImageResource(selectedCards[0].iconRes);
        betImage2.setImageResource(selectedCards[1].iconRes);
        betImage3.setImageResource(selectedCards[2].iconRes);
        betImage4.setImageResource(selectedCards[3].iconRes);
        betImage5.setImageResource(selectedCards[4].iconRes);
        betImage6.setImageResource(selectedCards[5].iconRes);
        betImage7.setImageResource(selectedCards[6].iconRes);
        betImage8.setImageResource(selectedCards[7].iconRes);

        // The counter is refreshed before the balance check below, so both use the same stored
        // value.
        updateCoinText();

        // A balance of exactly 1000 counts as too low. At 1000 the alert shows and the frames are
        // set clickable, while at 1001 the alert is hidden and the frames are set non-clickable.
        if (CoinPrefs.getCoins(this) <= 1000) {
            coinAlert.setVisibility(View.VISIBLE);

            setCardsClickable(true);
        } else {
            coinAlert.setVisibility(View.GONE);

            setCardsClickable(false);
        }
    }

    /**
     * Only the coin balance is shown, read from CoinPrefs on each call.
     */
    public final void updateCoinText() {
        coinText.setText("" + CoinPrefs.getCoins(this));
    }

    /**
     * Applies the same clickable flag to all eight card frames in one call.
     */
    public final void setCardsClickable(boolean isClick) {
        cardLayout1.setClickable(isClick);
        cardLayout2.setClickable(isClick);
        cardLayout3.setClickable(isClick);
        cardLayout4.setClickable(isClick);
        cardLayout5.setClickable(isClick);
        cardLayout6.setClickable(isClick);
        cardLayout7.setClickable(isClick);
        cardLayout8.setClickable(isClick);
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.playClick();
        if (view == closeButton) {
            // The field is cleared first so the static field keeps no handler bound to this screen
            // after it closes.
            resultHandler = null;
            // With no callback registered, the dispatcher's fallback runs the base activity's back
            // handling instead of the empty override, so the screen closes.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
