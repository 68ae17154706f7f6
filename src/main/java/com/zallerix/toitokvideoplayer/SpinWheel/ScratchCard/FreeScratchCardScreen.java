/*
 * Runs the free scratch card game. Each round draws three random prizes, masks the three
 * ScratchViews and blocks them when no free scratch is left. The first scratch movement of a round
 * takes one free scratch from CoinPrefs and locks the close button. The first card revealed blocks
 * all the cards, plays the win and, four seconds later, opens WinnerScreen with that card's prize.
 * A static Handler lets other code refresh the labels (what 100) or start a new round (what 680).
 */
package com.zallerix.toitokvideoplayer.SpinWheel.ScratchCard;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.media.MediaUtils;
import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

/**
 * Free scratch card: three cards each hide a prize. The first rub of a round spends one free
 * scratch, and the card scratched open is won. Without free scratches the cards are blocked.
 */
public class FreeScratchCardScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so code outside this activity can post to it; it is set in onCreate and cleared on
     * close.
     */
    public static Handler messageHandler;
    public TextView coinText, titleText, freeScratchText, resultText, noFreeCardText;
    public TextView[] prizeTexts = new TextView[3];
    public ScratchView[] scratchViews = new ScratchView[3];
    public FrameLayout[] cardLayouts = new FrameLayout[3];
    public int[] prizes = new int[3];
    public ConstraintLayout coinAnimations;
    public Button closeButton;
    public Typeface typeface;
    /**
     * Stays true until the first scratch of a round, which limits spendFreeScratch to one charge
     * per round.
     */
    public boolean canPlay = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_activity_free_scratch_card_screen);
        // When connected, SplashLaunchActivity.addBannerAd hides the container too, so the banner
        // area is hidden either way.
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, (RelativeLayout) findViewById(R.id.btm10));
        } else {
            findViewById(R.id.btm10).setVisibility(View.GONE);
        }
        coinText = findViewById(R.id.txtCoin);
        titleText = findViewById(R.id.lblScreenTitle);
        freeScratchText = findViewById(R.id.txtFreeScratch);
        resultText = findViewById(R.id.lblResult);
        noFreeCardText = findViewById(R.id.lblNoFreeCard);
        coinAnimations = findViewById(R.id.coinAnimations);
        closeButton = findViewById(R.id.btnClose);
        int[] prizeIds = {R.id.txtBetValue1, R.id.txtBetValue2, R.id.txtBetValue3};
        int[] scratchIds = {R.id.scratch_view1, R.id.scratch_view2, R.id.scratch_view3};
        int[] cardIds = {R.id.card1, R.id.card2, R.id.card3};
        typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        for (int i = 0; i < 3; i++) {
            final int card = i;
            prizeTexts[i] = findViewById(prizeIds[i]);
            prizeTexts[i].setTypeface(typeface);
            scratchViews[i] = findViewById(scratchIds[i]);
            cardLayouts[i] = findViewById(cardIds[i]);
            scratchViews[i].setRevealListener(new ScratchView.IRevealListener() {
                @Override
                public void onRevealed(ScratchView scratchView) {
                    onCardRevealed(card);
                }

                @Override
                public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                    // This is called repeatedly while the user scratches; canPlay lets only the
                    // first call in a round count.
                    if (percent > 0) {
                        spendFreeScratch();
                    }
                }
            });
        }
        coinText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        freeScratchText.setTypeface(typeface);
        resultText.setTypeface(typeface);
        noFreeCardText.setTypeface(typeface);
        closeButton.setOnClickListener(this);
        // The first round starts before messageHandler exists, so its labels come from
        // startNewRound itself.
        startNewRound();
        messageHandler = new Handler(msg -> {
            if (msg.what == 100) {
                updateLabels();
            } else if (msg.what == 680) {
                startNewRound();
            }
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        // Back is disabled on this screen
    }

    public final void startNewRound() {
        // This is the only place where canPlay and the close button are turned back on once a
        // round has been charged.
        canPlay = true;
        coinAnimations.setVisibility(View.GONE);
        closeButton.setClickable(true);
        for (int i = 0; i < 3; i++) {
            prizes[i] = ViewUtils.randomBetValue();
            prizeTexts[i].setText("" + prizes[i]);
            // mask covers each card again for the new prize.
            scratchViews[i].mask();
        }
        updateLabels();
        // Without a free scratch the card overlays take the touches and the message shows.
        boolean blocked = CoinPrefs.getFreeScratch(this) <= 0;
        for (FrameLayout card : cardLayouts) {
            card.setClickable(blocked);
        }
        noFreeCardText.setText(blocked ? "Sorry You Have No Enough Free Card" : "");
        noFreeCardText.setVisibility(blocked ? View.VISIBLE : View.GONE);
    }

    public final void updateLabels() {
        coinText.setText("" + CoinPrefs.getCoins(this));
        freeScratchText.setText("Free Scratch : " + CoinPrefs.getFreeScratch(this));
    }

    public final void spendFreeScratch() {
        if (canPlay) {
            canPlay = false;
            closeButton.setClickable(false);
            // The count is read fresh from CoinPrefs and lowered by one. The close button stays
            // locked until the next round.
            CoinPrefs.setFreeScratch(this, CoinPrefs.getFreeScratch(this) - 1);
            updateLabels();
        }
    }

    public final void onCardRevealed(int card) {
        for (FrameLayout layout : cardLayouts) {
            // With every card clickable, the overlays take the touches, so no further card can be
            // scratched after a reveal.
            layout.setClickable(true);
        }
        // Once the win animation is showing, a later reveal returns here without paying again.
        if (coinAnimations.getVisibility() == View.VISIBLE) {
            return;
        }
        final int prize = prizes[card];
        // After one second the result text and the coins appear; three seconds after that,
        // WinnerScreen opens with the prize as winnerCoin.
        new Handler().postDelayed(() -> {
            resultText.setText("Congratulations \n You Win");
            SoundPlayer.playWin();
            coinAnimations.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(this, WinnerScreen.class);
                intent.putExtra("winnerCoin", prize);
                intent.putExtra("type", "");
                startActivity(intent);
            }, 3000);
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.playClick();
        if (v == closeButton) {
            // Clears the static handler before leaving, so it no longer refers to this screen.
            messageHandler = null;
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
