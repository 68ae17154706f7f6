/*
 * Ends a 3x3 slot round by writing the given text to the result label. It plays the lose sound for
 * a zero payout and the win sound otherwise, then shows the coin animation. Three seconds later it
 * starts the winner screen with the int payout, or the loser screen with the string "1000".
 */
package slot;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin.SlotMachine2;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;

import utils.SoundPlayer;

/**
 * Shows the result of a 3x3 slot round, then after 3 s opens the winner screen with the payout or
 * the loser screen with the 1000-coin stake.
 */
public class WinRunnable implements Runnable {
    public final SlotMachine2 screen;
    public final int payout;
    public final String text;

    public WinRunnable(SlotMachine2 screen, int payout, String text) {
        this.screen = screen;
        this.payout = payout;
        this.text = text;
    }

    @Override
    public void run() {
        screen.resultLabel.setText(text);
        if (payout == 0) {
            SoundPlayer.playLose();
        } else {
            SoundPlayer.playWin();
        }
        screen.coinAnimations.setVisibility(View.VISIBLE);
        // new Handler() binds to the calling thread's looper, so run() has to execute on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            Intent intent;
            if (payout > 0) {
                intent = new Intent(screen, WinnerScreen.class);
                intent.putExtra("winnerCoin", payout);
            } else {
                intent = new Intent(screen, LosserScreen.class);
                intent.putExtra("winnerCoin", "1000");
            }
            intent.putExtra("type", "");
            screen.startActivity(intent);
        }, 3000);
    }
}
