/*
 * Opens WinnerScreen from the free flip screen when the three-second delay set by
 * FreeFlipWinDelayRunnable ends. It passes the won coin amount as an int winnerCoin extra and an
 * empty string as the type extra.
 */
package app.spin.listeners;

import android.content.Intent;

import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.FreeFlipCardScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;

public class WinnerLaunchRunnable implements Runnable {
    public final FreeFlipCardScreen screen;
    public final int coin;

    public WinnerLaunchRunnable(FreeFlipCardScreen screen, int coin) {
        this.screen = screen;
        this.coin = coin;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.screen, WinnerScreen.class);
        intent.putExtra("winnerCoin", this.coin);
        intent.putExtra("type", "");
        this.screen.startActivity(intent);
    }
}
