/*
 * When run, starts WinnerScreen with 1500 coins if result is 1, and LosserScreen with "500" for
 * any other value.
 */
package scratch;

import android.content.Intent;

import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCard.LuckyScratchCardScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;

/** Opens the winner screen (three times the 500-coin stake) or the loser screen after a scratch round. */
public class DelayedResultTask implements Runnable {
    /**
     * Three times the 500-coin stake: 3 × 500 = 1500.
     */
    public static final int WIN_COINS = 1500;

    public final LuckyScratchCardScreen screen;
    public final int result;

    public DelayedResultTask(LuckyScratchCardScreen screen, int result) {
        this.screen = screen;
        this.result = result;
    }

    @Override
    public void run() {
        Intent intent;
        if (result == 1) {
            intent = new Intent(screen, WinnerScreen.class);
            // This extra is an int, but the loser branch puts the String "500", so each receiving
            // screen must read the type that matches.
            intent.putExtra("winnerCoin", WIN_COINS);
        } else {
            intent = new Intent(screen, LosserScreen.class);
            intent.putExtra("winnerCoin", "500");
        }
        // Both screens get the same empty "type" extra.
        intent.putExtra("type", "");
        screen.startActivity(intent);
    }
}
