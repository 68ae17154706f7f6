/*
 * Shows the outcome of a lucky flip for a given coin amount. It sets the result text and sound,
 * reveals the coin animation, and three seconds later posts either the loser or the winner
 * runnable.
 */
package app.spin.listeners;

import android.os.Handler;
import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.LuckyFlipCardScreen;

import utils.SoundPlayer;

public class LuckyFlipResultRunnable implements Runnable {
    public final LuckyFlipCardScreen screen;
    public final int coin;

    public LuckyFlipResultRunnable(LuckyFlipCardScreen screen, int coin) {
        this.screen = screen;
        this.coin = coin;
    }

    @Override
    public void run() {
        // Zero is the only losing value; a coin of 250, for example, shows the congratulations
        // text and plays the win sound.
        if (this.coin == 0) {
            this.screen.resultText.setText("Better Luck Next Time");
            SoundPlayer.playLose();
        } else {
            this.screen.resultText.setText("Congratulations \n You Win");
            SoundPlayer.playWin();
        }
        this.screen.coinAnimations.setVisibility(View.VISIBLE);
        // A zero result opens the loser screen, anything else the winner screen
        if (coin == 0) {
            // Both branches use new Handler() on the calling thread's Looper, so this must run on
            // a Looper thread such as the UI thread.
            new Handler().postDelayed(new LuckyFlipLoserRunnable(screen), 3000L);
        } else {
            new Handler().postDelayed(new LuckyFlipWinnerRunnable(screen, coin), 3000L);
        }
    }
}
