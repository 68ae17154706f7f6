/*
 * Posted by LuckyFlipResultRunnable three seconds after a zero result. It opens LosserScreen from
 * the lucky flip screen with winnerCoin set to the string "1000" and type set to an empty string.
 */
package app.spin.listeners;

import android.content.Intent;

import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.LuckyFlipCardScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;

public class LuckyFlipLoserRunnable implements Runnable {
    public final LuckyFlipCardScreen screen;

    public LuckyFlipLoserRunnable(LuckyFlipCardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.screen, LosserScreen.class);
        intent.putExtra("winnerCoin", "1000");
        intent.putExtra("type", "");
        this.screen.startActivity(intent);
    }
}
