/*
 * Cancel handler for the flip card entry dialog. It plays a click sound, dismisses the dialog, and
 * clears the screen's reference.
 */
package app.listeners2;

import android.view.View;

import utils.SoundPlayer;

import com.zallerix.toitokvideoplayer.SpinWheel.FlipCardScreen;

public class FlipCardDismissListener implements View.OnClickListener {
    public final FlipCardScreen screen;

    public FlipCardDismissListener(FlipCardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The null check makes repeat taps after dismissal do nothing.
        if (screen.dialog != null) {
            SoundPlayer.playClickSound();
            screen.dialog.dismiss();
            screen.dialog = null;
        }
    }
}
