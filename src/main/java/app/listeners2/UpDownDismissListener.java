/*
 * Cancel handler for the up-down game dialog. It plays a click sound, dismisses the dialog and
 * clears the screen's reference, so repeat taps are no-ops.
 */
package app.listeners2;

import android.view.View;

import utils.SoundPlayer;

import com.zallerix.toitokvideoplayer.SpinWheel.UpDownGameScreen;

public class UpDownDismissListener implements View.OnClickListener {
    public final UpDownGameScreen screen;

    public UpDownDismissListener(UpDownGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (screen.alertDialog != null) {
            SoundPlayer.playClickSound();
            screen.alertDialog.dismiss();
            screen.alertDialog = null;
        }
    }
}
