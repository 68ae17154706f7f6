/*
 * Runs a three-reel slot game that costs one free spin from CoinPrefs per play and pays 1000 for
 * three matching reels, 500 for any matching pair and nothing otherwise. A tap on the spin button
 * locks both buttons, starts the spin sound and spins each reel. Each reel reports its stop to
 * onReelStopped, which scores only after the third report. showResult then shows the message and
 * plays a sound after a delay, then hands the payout to ResultRunnable. onCreate must run first,
 * because it finds the views and creates the static messageHandler.
 */
package com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.ImageViewScrolling.ImageViewScrolling;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.media.MediaUtils;

import androidx.appcompat.app.AppCompatActivity;

import listener.ReelEndListener;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

import slot.ResultRunnable;
import slot.Slot1Callback;

import java.util.Random;

public class SlotMachine1 extends AppCompatActivity implements View.OnClickListener, ReelEndListener {

    public ImageViewScrolling reel1;
    public ImageViewScrolling reel2;
    public ImageViewScrolling reel3;
    public Button closeButton;
    public ImageView spinButton;
    public TextView coinLabel;
    public TextView resultLabel;
    public TextView titleLabel;
    public TextView freeSlotLabel;
    public ConstraintLayout coinAnimations;
    public Typeface typeface;

    /**
     * Puts the screen back in its idle state: the spin button is restored and clickable, close is
     * enabled, the coin animation is hidden and both labels are reread from CoinPrefs. onCreate
     * calls this after every view is found.
     */
    public final void resetUi() {
        spinButton.setImageResource(R.drawable.btn_slot_spin);
        spinButton.setClickable(true);
        closeButton.setClickable(true);
        coinAnimations.setVisibility(View.GONE);
        updateLabels();
    }

    public final void updateLabels() {
        // Appending "" turns the stored int into text, because setText with a bare int would read
        // it as a string resource id.
        coinLabel.setText(CoinPrefs.getCoins(this) + "");
        freeSlotLabel.setText("Free Slot : " + CoinPrefs.getFreeSlots(this));
    }

    /**
     * A payout of 0 means a loss. The text and sound follow 1 s after the last reel
     * stops, and ResultRunnable runs 3 s later, 4 s in all.
     */
    public final void showResult(int payout, String message) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (payout == 0) {
                    // Both branches set the same label and differ only in which sound plays.
                    resultLabel.setText(message);
                    SoundPlayer.playLose();
                } else {
                    resultLabel.setText(message);
                    SoundPlayer.playWin();
                }
                coinAnimations.setVisibility(View.VISIBLE);
                // SlotMachine1.this is needed here, since a plain this would be the anonymous
                // Runnable.
                new Handler().postDelayed(new ResultRunnable(SlotMachine1.this, payout), 3000);
            }
        }, 1000);
    }

    /**
     * Counts reel-stop callbacks within one spin and goes back to 0 when the third stop is
     * handled.
     */
    public int reelStoppedCount = 0;

    @Override
    public void onReelStopped(int symbol, int steps) {
        // Evaluate only once all three reels have stopped
        if (reelStoppedCount < 2) {
            // Calls that see a count of 0 or 1 only increment it, so the call that sees 2 is the
            // third stop, and it falls through to scoring.
            reelStoppedCount++;
            return;
        }
        // The spin sound is paused only when sound is enabled and a player exists, which matches
        // the guard that started it.
        if (SoundPlayer.soundEnabled && SoundPlayer.spinSound != null) {
            SoundPlayer.spinSound.pause();
        }
        // The count is reset before scoring, so the next spin counts its three stops from zero.
        reelStoppedCount = 0;

        // Checks run in order and the first match wins. For example, values 3,3,3 pay 1000, 2,2,5
        // pay 500 by the first pair check, 1,4,1 pay 500 by reel1 matching reel3, and 0,1,2 pay 0.
        if (reel1.getValue() == reel2.getValue() && reel1.getValue() == reel3.getValue()) {
            SlotMachine1.this.showResult(1000, "Congratulations \n You Big Win");
        } else if (reel1.getValue() == reel2.getValue()) {
            showResult(500, "Congratulations \n You Win");
        } else if (reel1.getValue() == reel3.getValue()) {
            showResult(500, "Congratulations \n You Win");
        } else if (reel2.getValue() == reel3.getValue()) {
            showResult(500, "Congratulations \n You Win");
        } else {
            showResult(0, "Better Luck Next Time");
        }
    }

    /**
     * An empty override makes the system back key do nothing, so the close button is the way out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.playClick();
        if (view == closeButton) {
            // The static handler is cleared before leaving.
            messageHandler = null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view == spinButton) {
            // Each spin uses one free spin, which is stored before the reels start. With none
            // left, only a message is shown and nothing spins.
            int freeSlots = CoinPrefs.getFreeSlots(this);
            if (freeSlots > 0) {
                CoinPrefs.setFreeSlots(this, freeSlots - 1);
                spinButton.setImageResource(R.drawable.btn_slot_spin_press);
                // Both buttons stay disabled until resetUi runs, so no second spin can start while
                // stops are still being counted.
                spinButton.setClickable(false);
                closeButton.setClickable(false);
                if (SoundPlayer.soundEnabled && SoundPlayer.spinSound != null) {
                    SoundPlayer.spinSound.start();
                }
                // Each reel gets a target of 0 to 5. Its step count is 6 to 21 for reel1, 6 to 26
                // for reel2 and 6 to 16 for reel3.
                this.reel1.spin(new Random().nextInt(6), new Random().nextInt(16) + 6);
                this.reel2.spin(new Random().nextInt(6), new Random().nextInt(21) + 6);
                this.reel3.spin(new Random().nextInt(6), new Random().nextInt(11) + 6);
                return;
            }
            ViewUtils.showMessage(this, typeface, "Sorry You Have No Free Slote Machin", false);
        }
    }

    /**
     * Static, created in onCreate around a Slot1Callback and set to null when close is tapped.
     */
    public static Handler messageHandler;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.spin_activity_slot_machine1);
        // The banner is loaded only when a network is available; otherwise its container is
        // hidden.
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, findViewById(R.id.btm10));
        } else {
            findViewById(R.id.btm10).setVisibility(View.GONE);
        }
        resultLabel = findViewById(R.id.lblResult);
        coinAnimations = findViewById(R.id.coinAnimations);
        titleLabel = findViewById(R.id.lblScreenTitle);
        coinLabel = findViewById(R.id.txtCoin);
        freeSlotLabel = findViewById(R.id.txtFreeSlot);
        this.spinButton = findViewById(R.id.btnStart);
        this.closeButton = findViewById(R.id.btnClose);
        this.typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");
        titleLabel.setTypeface(this.typeface);
        coinLabel.setTypeface(this.typeface);
        freeSlotLabel.setTypeface(this.typeface);
        resultLabel.setTypeface(this.typeface);
        this.reel1 = findViewById(R.id.ImageObject1);
        reel2 = findViewById(R.id.ImageObject2);
        this.reel3 = findViewById(R.id.ImageObject3);
        this.closeButton.setOnClickListener(this);
        this.spinButton.setOnClickListener(this);
        // All three reels report to this activity, which is what drives the stop count.
        this.reel1.setEventEnd(this);
        this.reel2.setEventEnd(this);
        this.reel3.setEventEnd(this);
        resetUi();
        // This is set last, after the views and listeners are ready.
        messageHandler = new Handler(new Slot1Callback(this));
    }
}
