/*
 * Runs a match-three scratch card game. startNewRound deals nine cards from three randomly drawn
 * symbols, each repeated three times and shuffled, and places their images under nine ScratchView
 * covers. Each cover gets its own reveal listener built with this screen. The static onCardPicked
 * and chargeForPlay take the screen as an argument: one records up to three revealed card numbers,
 * and the other takes 500 coins once per round. Once three cards are recorded, showResult shows
 * the win or lose message and the coin animation, then passes the result to DelayedResultTask; the
 * balance is kept in CoinPrefs and reread on every label update.
 */
package com.zallerix.toitokvideoplayer.SpinWheel.ScratchCard;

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

import com.anupkumarpanwar.scratchview.ScratchView;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.media.MediaUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import scratch.DelayedResultTask;
import scratch.CallbackHandler;
import scratch.CardRevealListener1;
import scratch.CardRevealListener2;
import scratch.CardRevealListener3;
import scratch.CardRevealListener4;
import scratch.CardRevealListener5;
import scratch.CardRevealListener6;
import scratch.CardRevealListener7;
import scratch.CardRevealListener8;
import scratch.CardRevealListener9;

import game.CardSymbol;
import utils.CoinPrefs;
import utils.SoundPlayer;

public class LuckyScratchCardScreen extends AppCompatActivity implements View.OnClickListener {

    public TextView resultLabel, noFreeCardLabel, screenTitleLabel, coinText;
    public FrameLayout cardFrame1,cardFrame2,cardFrame3,cardFrame4,cardFrame5;
    public FrameLayout cardFrame6,cardFrame7,cardFrame8,cardFrame9,coinAlertFrame;
    public Button closeButton;
    /**
     * Gate for chargeForPlay. startNewRound sets it to true and the first charge of a round sets
     * it to false, so later scratches in the same round cost nothing.
     */
    public Boolean canPlay = true;
    /**
     * Starts empty and is filled with nine entries by startNewRound, which onCreate calls before
     * any card can be recorded; position i holds the symbol under card i + 1.
     */
    public CardSymbol[] cardSymbols = new CardSymbol[0];
    /**
     * Static, so it is shared by every instance. onCreate replaces it with a handler bound to the
     * newest screen, and the close button sets it to null.
     */
    public static Handler callbackHandler;

    public ScratchView scratchView1,scratchView2,scratchView3,scratchView4,scratchView5,scratchView6,scratchView7,scratchView8,scratchView9;
    public ImageView symbolImage1,symbolImage2,symbolImage3,symbolImage4,symbolImage5,symbolImage6,symbolImage7,symbolImage8,symbolImage9;
    public ConstraintLayout coinAnimationLayout;

    /**
     * Holds card numbers 1 to 9 in reveal order, not symbol indexes; 0 marks an empty slot, which
     * is why card numbers must never be 0.
     */
    public int[] pickedSymbols = {0, 0, 0};
    public Typeface typeface;

    // Records a revealed card; once three cards are revealed, checks whether their symbols match
    public static void onCardPicked(LuckyScratchCardScreen screen, int cardNumber) {
        int[] picked = screen.pickedSymbols;
        // Fills the first empty slot. A fourth call in the same round finds no empty slot, so
        // nothing is stored, but the all-filled branch below runs again.
        if (picked[0] == 0) {
            picked[0] = cardNumber;
        } else if (picked[1] == 0) {
            picked[1] = cardNumber;
        } else if (picked[2] == 0) {
            picked[2] = cardNumber;
        }
        // While fewer than three cards are recorded, every frame is made non-clickable. Once three
        // are recorded, every frame is made clickable, the same state startNewRound uses together
        // with the coin alert when the balance is low.
        if (picked[0] != 0 && picked[1] != 0 && picked[2] != 0) {
            screen.cardFrame1.setClickable(true);
            screen.cardFrame2.setClickable(true);
            screen.cardFrame3.setClickable(true);
            screen.cardFrame4.setClickable(true);
            screen.cardFrame5.setClickable(true);
            screen.cardFrame6.setClickable(true);
            screen.cardFrame7.setClickable(true);
            screen.cardFrame8.setClickable(true);
            screen.cardFrame9.setClickable(true);
            CardSymbol[] symbols = screen.cardSymbols;
            int[] pickedCards = screen.pickedSymbols;
            // Card numbers are 1-based, so each is reduced by one to index cardSymbols. For
            // example, picks 4, 7 and 2 compare cardSymbols[3], [6] and [1] by their name fields,
            // and a win needs all three names equal.
            if (symbols[pickedCards[0] - 1].name == symbols[pickedCards[1] - 1].name
                    && symbols[pickedCards[0] - 1].name == symbols[pickedCards[2] - 1].name) {
                screen.showResult(1);
            } else {
                screen.showResult(0);
            }
        } else {
            screen.cardFrame1.setClickable(false);
            screen.cardFrame2.setClickable(false);
            screen.cardFrame3.setClickable(false);
            screen.cardFrame4.setClickable(false);
            screen.cardFrame5.setClickable(false);
            screen.cardFrame6.setClickable(false);
            screen.cardFrame7.setClickable(false);
            screen.cardFrame8.setClickable(false);
            screen.cardFrame9.setClickable(false);
        }
    }

    // Deducts the cost of a round once, on the first scratch
    public static void chargeForPlay(LuckyScratchCardScreen screen) {
        if (screen.canPlay) {
            screen.canPlay = false;
            // For example, a balance of 1200 becomes 700. The label is refreshed straight away so
            // it shows the new value.
            CoinPrefs.setCoins(screen, CoinPrefs.getCoins(screen) - 500);
            screen.updateCoinText();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_lucky_scratch_card_screen);

        // Only tries to load a banner when a network is available; otherwise the banner container
        // is hidden so it takes no space.
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, (RelativeLayout) findViewById(R.id.btm10));
        }else {
            RelativeLayout bannerLayout =  findViewById(R.id.btm10);
            bannerLayout.setVisibility(View.GONE);
        }

        resultLabel =  findViewById(R.id.lblResult);
        noFreeCardLabel =  findViewById(R.id.lblNoFreeCard);
        coinAlertFrame = (FrameLayout) findViewById(R.id.coinAlert);
        screenTitleLabel =  findViewById(R.id.lblScreenTitle);
        coinText =  findViewById(R.id.txtCoin);

        coinAnimationLayout =  findViewById(R.id.coinAnimations);
        coinAnimationLayout.setVisibility(View.GONE);

        scratchView1 =  findViewById(R.id.scratch_view1);
        scratchView2 =  findViewById(R.id.scratch_view2);
        scratchView3 =  findViewById(R.id.scratch_view3);
        scratchView4 =  findViewById(R.id.scratch_view4);
        scratchView5 =  findViewById(R.id.scratch_view5);
        scratchView6 =  findViewById(R.id.scratch_view6);
        scratchView7 =  findViewById(R.id.scratch_view7);
        scratchView8 =  findViewById(R.id.scratch_view8);
        scratchView9 =  findViewById(R.id.scratch_view9);

        cardFrame1 = (FrameLayout) findViewById(R.id.card1);
        cardFrame2 = (FrameLayout) findViewById(R.id.card2);
        cardFrame3 = (FrameLayout) findViewById(R.id.card3);
        cardFrame4 = (FrameLayout) findViewById(R.id.card4);
        cardFrame5 = (FrameLayout) findViewById(R.id.card5);
        cardFrame6 = (FrameLayout) findViewById(R.id.card6);
        cardFrame7 = (FrameLayout) findViewById(R.id.card7);
        cardFrame8 = (FrameLayout) findViewById(R.id.card8);
        cardFrame9 = (FrameLayout) findViewById(R.id.card9);

        symbolImage1 =  findViewById(R.id.imgBetValue1);
        symbolImage2 =  findViewById(R.id.imgBetValue2);
        symbolImage3 =  findViewById(R.id.imgBetValue3);
        symbolImage4 =  findViewById(R.id.imgBetValue4);
        symbolImage5 =  findViewById(R.id.imgBetValue5);
        symbolImage6 =  findViewById(R.id.imgBetValue6);
        symbolImage7 =  findViewById(R.id.imgBetValue7);
        symbolImage8 =  findViewById(R.id.imgBetValue8);
        symbolImage9 =  findViewById(R.id.imgBetValue9);

        closeButton =  findViewById(R.id.btnClose);

        // Loads the font from the app assets once and applies it to all four labels.
        typeface = Typeface.createFromAsset(getAssets(),"CarterOne.ttf");
        resultLabel.setTypeface(typeface);
        screenTitleLabel.setTypeface(typeface);
        coinText.setTypeface(typeface);
        noFreeCardLabel.setTypeface(typeface);

        // The close button is the only view that registers this activity as its click listener;
        // onClick still plays the click sound before it checks which view was pressed.
        closeButton.setOnClickListener(this);
        scratchView1.setRevealListener(new CardRevealListener1(this));
        scratchView2.setRevealListener(new CardRevealListener2(this));
        scratchView3.setRevealListener(new CardRevealListener3(this));
        scratchView4.setRevealListener(new CardRevealListener4(this));
        scratchView5.setRevealListener(new CardRevealListener5(this));
        scratchView6.setRevealListener(new CardRevealListener6(this));
        scratchView7.setRevealListener(new CardRevealListener7(this));
        scratchView8.setRevealListener(new CardRevealListener8(this));
        scratchView9.setRevealListener(new CardRevealListener9(this));
        // Runs before callbackHandler is created, so dealing the first round does not depend on
        // the handler.
        startNewRound();

        callbackHandler = new Handler(new CallbackHandler(this));

    }


    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Resets the round in this order: locks the frames, clears the picks, hides the animation and
     * reopens the charge gate, then deals and draws the cards, then sets the alert from the
     * current balance.
     */
    public final void startNewRound(){

        cardFrame1.setClickable(false);
        cardFrame2.setClickable(false);
        cardFrame3.setClickable(false);
        cardFrame4.setClickable(false);
        cardFrame5.setClickable(false);
        cardFrame6.setClickable(false);
        cardFrame7.setClickable(false);
        cardFrame8.setClickable(false);
        cardFrame9.setClickable(false);

        closeButton.setClickable(true);
        pickedSymbols[0] = 0;
        pickedSymbols[1] = 0;
        pickedSymbols[2] = 0;

        coinAnimationLayout.setVisibility(View.GONE);
        canPlay = true;

        // Make list of symbols
        CardSymbol[] cardSymbols = new CardSymbol[]{
                new CardSymbol(R.drawable.icn_ball, "ball",0),
                new CardSymbol(R.drawable.icn_candy, "candy",0),
                new CardSymbol(R.drawable.icn_cap, "cap",0),
                new CardSymbol(R.drawable.icn_cheri, "cheri",0),
                new CardSymbol(R.drawable.icn_diamond_gold, "diamond",0),
                new CardSymbol(R.drawable.icn_down, "down",0),
                new CardSymbol(R.drawable.icn_hat_green, "hat",0),
                new CardSymbol(R.drawable.icn_sandle_purpul, "sandle",0),

        };
        // The three draws are independent and may repeat. For example, 2, 2 and 5 put "cap" on six
        // cards and "diamond" on three, so the deal always holds at least one symbol three times.
        int index1 = new Random().nextInt(8);
        int index2 = new Random().nextInt(8);
        int index3 = new Random().nextInt(8);

        // Create set of 9 symbols
        List<CardSymbol> symbols = new ArrayList<CardSymbol>();
        symbols.add(cardSymbols[index1]);
        symbols.add(cardSymbols[index1]);
        symbols.add(cardSymbols[index1]);
        symbols.add(cardSymbols[index2]);
        symbols.add(cardSymbols[index2]);
        symbols.add(cardSymbols[index2]);
        symbols.add(cardSymbols[index3]);
        symbols.add(cardSymbols[index3]);
        symbols.add(cardSymbols[index3]);

        // Shuffle list of symbols
        Collections.shuffle(symbols);

        // Copies the shuffled list into the field that onCardPicked indexes, replacing the
        // previous round's cards.
        this.cardSymbols = new CardSymbol[]{symbols.get(0),symbols.get(1),symbols.get(2),symbols.get(3),
                symbols.get(4),symbols.get(5),symbols.get(6),symbols.get(7),symbols.get(8)};

        // Set symbol images on cards
        symbolImage1.setImageResource(this.cardSymbols[0].imageRes);
        symbolImage2.setImageResource(this.cardSymbols[1].imageRes);
        symbolImage3.setImageResource(this.cardSymbols[2].imageRes);
        symbolImage4.setImageResource(this.cardSymbols[3].imageRes);
        symbolImage5.setImageResource(this.cardSymbols[4].imageRes);
        symbolImage6.setImageResource(this.cardSymbols[5].imageRes);
        symbolImage7.setImageResource(this.cardSymbols[6].imageRes);
        symbolImage8.setImageResource(this.cardSymbols[7].imageRes);
        symbolImage9.setImageResource(this.cardSymbols[8].imageRes);

        // Update labels
        updateCoinText();

        // Set clickability of cards
        int coins = CoinPrefs.getCoins(this);
        // A balance under 1000, twice the 500 charged per round, shows the coin alert and makes
        // every card frame clickable; otherwise the alert is hidden and the frames stay
        // non-clickable.
        if (coins < 1000){
            cardFrame1.setClickable(true);
            cardFrame2.setClickable(true);
            cardFrame3.setClickable(true);
            cardFrame4.setClickable(true);
            cardFrame5.setClickable(true);
            cardFrame6.setClickable(true);
            cardFrame7.setClickable(true);
            cardFrame8.setClickable(true);
            cardFrame9.setClickable(true);
            coinAlertFrame.setVisibility(View.VISIBLE);

        }else {
            coinAlertFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Rereads the stored balance on every call instead of keeping a cached copy, so the label
     * follows whatever CoinPrefs holds.
     */
    public final void updateCoinText(){
        int coins = CoinPrefs.getCoins(this);
        coinText.setText(coins+"");
    }

    /**
     * The result is 1 for a win and 0 for anything else, as passed by onCardPicked.
     */
    public final void showResult(final int result){

        // Despite its name, this holds the animation layout's visibility. The layout being hidden
        // means no result is showing yet for this round.
        int coins = coinAnimationLayout.getVisibility();
        if (coins == View.GONE){

            // The message, the sound and the animation appear one second after the third reveal.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

        if (result == 0){
            resultLabel.setText("Better Luck Next Time");
            SoundPlayer.playLose();
        }else {
            resultLabel.setText("Congratulations \n You Win");
            SoundPlayer.playWin();
        }

        coinAnimationLayout.setVisibility(View.VISIBLE);

        // Three seconds after the animation appears, DelayedResultTask receives this screen and
        // the same result value.
        new Handler().postDelayed(new DelayedResultTask(LuckyScratchCardScreen.this, result), 3000);
                }
            }, 1000);

        }else{
            // Reached when the animation is already visible, meaning a result was already shown;
            // all nine covers are then removed so every card is visible.
            scratchView1.reveal();
            scratchView2.reveal();
            scratchView3.reveal();
            scratchView4.reveal();
            scratchView5.reveal();
            scratchView6.reveal();
            scratchView7.reveal();
            scratchView8.reveal();
            scratchView9.reveal();
        }

    }

    @Override
    public void onClick(View v) {
        SoundPlayer.playClick();
        if (v == closeButton){
            // Clears the shared handler before leaving. super.onBackPressed is called directly
            // because this class's own onBackPressed does nothing, so this button is the only way
            // off the screen shown here.
            LuckyScratchCardScreen.callbackHandler = null;
            super.onBackPressed();
        }
    }

}
