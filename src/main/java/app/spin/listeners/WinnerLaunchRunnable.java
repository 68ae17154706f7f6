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

    /**
     * Opens WinnerScreen from the free flip screen. "winnerCoin" is stored as an int extra, so it
     * must be read with getIntExtra.
     */
    @Override
    public void run() {
        Intent iLevelThirty = new Intent(this.screen, WinnerScreen.class);
        iLevelThirty.putExtra("winnerCoin", this.coin);
        iLevelThirty.putExtra("type", "");
        this.screen.startActivity(iLevelThirty);
    }
}
