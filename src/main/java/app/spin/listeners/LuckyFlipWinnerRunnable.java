/*
 * Opens WinnerScreen from the lucky flip screen. LuckyFlipResultRunnable posts it three seconds
 * after a non-zero result, and it passes the coin amount as an int winnerCoin extra and an empty
 * type extra.
 */
package app.spin.listeners;

import android.content.Intent;

import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.LuckyFlipCardScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;

public class LuckyFlipWinnerRunnable implements Runnable {
    public final LuckyFlipCardScreen screen;
    public final int coin;

    public LuckyFlipWinnerRunnable(LuckyFlipCardScreen screen, int coin) {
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
