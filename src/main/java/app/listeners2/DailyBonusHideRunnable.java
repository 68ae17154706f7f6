/*
 * Runnable that hides the daily bonus coin animation. The spin listener posts it with a delay so
 * the coins vanish shortly after the win animation.
 */
package app.listeners2;

import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.DailyBonuseScreen;

public class DailyBonusHideRunnable implements Runnable {
    public final DailyBonuseScreen screen;

    public DailyBonusHideRunnable(DailyBonuseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.coinAnimation.setVisibility(View.GONE);
    }
}
