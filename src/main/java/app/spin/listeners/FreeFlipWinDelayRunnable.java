/*
 * Runs the first stage of a free flip win: it shows the coin animation view, plays the win sound,
 * then schedules WinnerLaunchRunnable with the same coin amount.
 */
package app.spin.listeners;

import android.os.Handler;
import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.FreeFlipCardScreen;

import utils.SoundPlayer;

public class FreeFlipWinDelayRunnable implements Runnable {
    public final FreeFlipCardScreen screen;
    public final int coin;

    public FreeFlipWinDelayRunnable(FreeFlipCardScreen screen, int coin) {
        this.screen = screen;
        this.coin = coin;
    }

    @Override
    public void run() {
        this.screen.coinAnimations.setVisibility(View.VISIBLE);
        SoundPlayer.playWin();
        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread
        // such as the UI thread; the winner screen opens 3000 ms later.
        new Handler().postDelayed(new WinnerLaunchRunnable(screen, coin), 3000L);
    }
}
