/*
 * Picks the result screen of a finished free slot round and starts it from the slot activity. A
 * positive payout goes to the winner screen as an int extra; zero or less goes to the loser screen
 * with a zero-coin string.
 */
package slot;

import android.content.Intent;

import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin.SlotMachine1;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;

/** Opens the winner screen with the payout of a free slot round, or the loser screen. */
public class ResultRunnable implements Runnable {
    public final SlotMachine1 screen;
    public final int payout;

    public ResultRunnable(SlotMachine1 screen, int payout) {
        this.screen = screen;
        this.payout = payout;
    }

    @Override
    public void run() {
        Intent intent;
        if (payout > 0) {
            intent = new Intent(screen, WinnerScreen.class);
            intent.putExtra("winnerCoin", payout);
        } else {
            intent = new Intent(screen, LosserScreen.class);
            // The loser screen gets its coins as the string "0", while the winner screen gets an
            // int, both under "winnerCoin".
            intent.putExtra("winnerCoin", "0");
        }
        intent.putExtra("type", "");
        screen.startActivity(intent);
    }
}
