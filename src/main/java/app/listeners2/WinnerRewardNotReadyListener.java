/*
 * A click listener that only shows the reward-not-ready message in the winner screen's typeface;
 * it changes no coins or other state.
 */
package app.listeners2;

import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;

import utils.ViewUtils;

public class WinnerRewardNotReadyListener implements View.OnClickListener {
    
    public final WinnerScreen screen;

    public WinnerRewardNotReadyListener(WinnerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.showMessage(screen, screen.typeface,
                "Reward Not Ready Try Again", false);
    }
}
