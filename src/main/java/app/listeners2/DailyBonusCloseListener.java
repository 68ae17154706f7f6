/*
 * Close button for the daily bonus screen. It plays the click sound and then sends a back press
 * through the activity's back dispatcher, so any back callbacks registered there decide how the
 * screen closes.
 */
package app.listeners2;

import android.view.View;


import utils.SoundPlayer;

import com.zallerix.toitokvideoplayer.SpinWheel.DailyBonuseScreen;

public class DailyBonusCloseListener implements View.OnClickListener {
    public final DailyBonuseScreen screen;

    public DailyBonusCloseListener(DailyBonuseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.playClickSound();
        screen.getOnBackPressedDispatcher().onBackPressed();
    }
}
