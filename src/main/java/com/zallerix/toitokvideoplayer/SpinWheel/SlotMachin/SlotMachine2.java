/*
 * Runs a nine-reel slot game in which each spin costs 1000 coins from CoinPrefs. A tap on spin
 * deducts the coins, locks both buttons and spins all reels, with reels 1, 4 and 7, then 2, 5 and
 * 8, then 3, 6 and 9 sharing one random step count per group. Each reel reports its stop to
 * onReelStopped, which waits for the ninth report before scoring. It adds 1200 for each of eleven
 * fixed reel triples whose values all match, then hands the total and a message to WinRunnable
 * after one second. onCreate finds the views, wires the listeners, resets the UI and creates the
 * static messageHandler.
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
import com.zallerix.toitokvideoplayer.SpinWheel.ImageViewScrolling.ImageViewSmallScrolling;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.media.MediaUtils;

import androidx.appcompat.app.AppCompatActivity;

import listener.ReelEndListener;

import utils.CoinPrefs;
import utils.SoundPlayer;
import utils.ViewUtils;

import slot.Slot2Callback;
import slot.WinRunnable;

import java.util.Random;

public class SlotMachine2 extends AppCompatActivity implements View.OnClickListener, ReelEndListener {
    public ConstraintLayout coinAnimations;

    public int reelStoppedCount = 0;

    public ImageViewSmallScrolling reel1;
    public ImageViewSmallScrolling reel2;
    public ImageViewSmallScrolling reel3;
    public ImageViewSmallScrolling reel4;
    public ImageViewSmallScrolling reel5;
    public ImageViewSmallScrolling reel6;
    public ImageViewSmallScrolling reel7;
    public ImageViewSmallScrolling reel8;
    public ImageViewSmallScrolling reel9;
    public Button closeButton;
    public ImageView spinButton;
    public TextView coinLabel;
    public TextView resultLabel;
    public Typeface typeface;
    public TextView titleLabel;

    /**
     * Puts the screen back in its idle state: the spin button is restored and clickable, close is
     * enabled, the coin animation is hidden and the coin total is reread.
     */
    public final void resetUi() {
        spinButton.setImageResource(R.drawable.btn_slot_spin);
        spinButton.setClickable(true);
        closeButton.setClickable(true);
        coinAnimations.setVisibility(View.GONE);
        updateCoinLabel();
    }

    public final void updateCoinLabel() {
        // Appending "" makes the int into text; a bare int passed to setText would be read as a
        // resource id.
        coinLabel.setText(CoinPrefs.getCoins(this) + "");
    }

    /**
     * An empty override makes the system back key do nothing, leaving the close button as the
     * exit.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onReelStopped(int symbol, int steps) {
        // Evaluate only once all nine reels have stopped
        if (reelStoppedCount < 8) {
            // Calls that see a count of 0 through 7 only increment it, so the call that sees 8 is
            // the ninth stop and goes on to scoring.
            reelStoppedCount++;
            return;
        }
        if (SoundPlayer.soundEnabled && SoundPlayer.spinSound != null) {
            SoundPlayer.spinSound.pause();
        }
        // The count is reset before scoring, so the next spin starts counting from zero.
        reelStoppedCount = 0;
        // The first triple is reels 1, 2 and 3, giving 1200 or 0. Each later if adds 1200 for its
        // own triple, and triples may overlap. For example, if all nine values are equal, all
        // eleven triples match and the total is 13200. If only reels 1, 2 and 3 match, with reel 5
        // different, the total is 1200.
        int payout = (reel1.getValue() != reel2.getValue() || reel1.getValue() != reel3.getValue()) ? 0 : 1200;
        if (reel4.getValue() == reel5.getValue() && reel5.getValue() == reel6.getValue()) {
            payout += 1200;
        }
        if (reel2.getValue() == reel5.getValue() && reel5.getValue() == reel8.getValue()) {
            payout += 1200;
        }
        if (reel1.getValue() == reel5.getValue() && reel5.getValue() == reel9.getValue()) {
            payout += 1200;
        }
        if (reel3.getValue() == reel5.getValue() && reel5.getValue() == reel7.getValue()) {
            payout += 1200;
        }
        if (reel3.getValue() == reel5.getValue() && reel5.getValue() == reel9.getValue()) {
            payout += 1200;
        }
        if (reel1.getValue() == reel5.getValue() && reel5.getValue() == reel7.getValue()) {
            payout += 1200;
        }
        // Reels 1, 5 and 3 count as a separate triple from reels 1, 2 and 3, so with reels 1, 2, 3
        // and 5 all equal, both triples add.
        if (reel1.getValue() == reel5.getValue() && reel5.getValue() == reel3.getValue()) {
            payout += 1200;
        }
        if (reel4.getValue() == reel2.getValue() && reel2.getValue() == reel6.getValue()) {
            payout += 1200;
        }
        if (reel4.getValue() == reel8.getValue() && reel8.getValue() == reel6.getValue()) {
            payout += 1200;
        }
        if (reel7.getValue() == reel8.getValue() && reel8.getValue() == reel9.getValue()) {
            payout += 1200;
        }
        // Any nonzero total, even one triple worth 1200, gets the big-win message.
        if (payout == 0) {
            new Handler().postDelayed(new WinRunnable(this, 0, "Better Luck Next Time"), 1000);
        } else {
            new Handler().postDelayed(new WinRunnable(this, payout, "Congratulations \n You Big Win"), 1000);
        }
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.playClick();
        if (view == closeButton) {
            messageHandler = null;
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view == spinButton) {
            // A spin needs at least 1000 coins, since the test is above 999. With 1000 coins the
            // balance drops to 0 before the reels start. With fewer, only a message is shown.
            int b2 = CoinPrefs.getCoins(this);
            if (b2 > 999) {
                CoinPrefs.setCoins(this, b2 - 1000);
                spinButton.setImageResource(R.drawable.btn_slot_spin_press);
                // Both buttons stay locked until resetUi runs again, so no new spin can disturb
                // the nine-stop count.
                spinButton.setClickable(false);
                closeButton.setClickable(false);
                if (SoundPlayer.soundEnabled && SoundPlayer.spinSound != null) {
                    SoundPlayer.spinSound.start();
                }
                // The step ranges are 5 to 20, 5 to 25 and 5 to 15. Each value is reused for three
                // reels, while every reel draws its own target from 0 to 5.
                int val = new Random().nextInt(16) + 5;
                int val2 = new Random().nextInt(21) + 5;
                int val3 = new Random().nextInt(11) + 5;
                this.reel1.spin(new Random().nextInt(6), val);
                this.reel2.spin(new Random().nextInt(6), val2);
                this.reel3.spin(new Random().nextInt(6), val3);
                this.reel4.spin(new Random().nextInt(6), val);
                this.reel5.spin(new Random().nextInt(6), val2);
                this.reel6.spin(new Random().nextInt(6), val3);
                this.reel7.spin(new Random().nextInt(6), val);
                this.reel8.spin(new Random().nextInt(6), val2);
                this.reel9.spin(new Random().nextInt(6), val3);
                return;
            }
            ViewUtils.showMessage(this, typeface, "Sorry You Have No Enough Coin", false);
        }
    }

    /**
     * Static, created in onCreate around a Slot2Callback and set to null when close is tapped.
     */
    public static Handler messageHandler;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.spin_activity_slot_machine2);

        // The banner is added only when a network is present; otherwise its container is hidden.
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(this, findViewById(R.id.btm10));
        } else {
            findViewById(R.id.btm10).setVisibility(View.GONE);
        }

        coinAnimations = findViewById(R.id.coinAnimations);
        resultLabel = findViewById(R.id.lblResult);
        titleLabel = findViewById(R.id.lblScreenTitle);
        coinLabel = findViewById(R.id.txtCoin);
        spinButton = findViewById(R.id.btnStart);
        closeButton = findViewById(R.id.btnClose);
        this.reel1 = findViewById(R.id.image1);
        this.reel2 = findViewById(R.id.image2);
        this.reel3 = findViewById(R.id.image3);
        this.reel4 = findViewById(R.id.image4);
        this.reel5 = findViewById(R.id.image5);
        this.reel6 = findViewById(R.id.image6);
        this.reel7 = findViewById(R.id.image7);
        this.reel8 = findViewById(R.id.image8);
        this.reel9 = findViewById(R.id.image9);
        this.typeface = Typeface.createFromAsset(getAssets(), "CarterOne.ttf");

        titleLabel.setTypeface(this.typeface);
        coinLabel.setTypeface(this.typeface);
        resultLabel.setTypeface(this.typeface);

        this.spinButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        // All nine reels report to this activity, which the count of 8 in onReelStopped relies on.
        this.reel1.setEventEnd(this);
        this.reel2.setEventEnd(this);
        this.reel3.setEventEnd(this);
        this.reel4.setEventEnd(this);
        this.reel5.setEventEnd(this);
        this.reel6.setEventEnd(this);
        this.reel7.setEventEnd(this);
        this.reel8.setEventEnd(this);
        this.reel9.setEventEnd(this);

        resetUi();
        // This is set after the UI is reset, so the views are ready before the handler exists.
        messageHandler = new Handler(new Slot2Callback(this));
    }
}
