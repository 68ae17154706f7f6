/*
 * Cancel handler for the slot machine fee dialog. It plays a click sound, dismisses the dialog and
 * clears the field, so later taps do nothing.
 */
package app.listeners2;

import android.view.View;

import utils.SoundPlayer;

import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachineScreen;

public class SlotMachineDismissListener implements View.OnClickListener {
    public final SlotMachineScreen screen;

    public SlotMachineDismissListener(SlotMachineScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (screen.feeDialog != null) {
            SoundPlayer.playClickSound();
            screen.feeDialog.dismiss();
            screen.feeDialog = null;
        }
    }
}
