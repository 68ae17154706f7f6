/*
 * Closes the scratch card screen's fee dialog: stops the sound, dismisses the dialog and clears
 * the screen's reference to it.
 */
package app.listeners2;

import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCardScreen;

import utils.SoundPlayer;

/**
 * Listener for close button in ScratchCardScreen fee dialog
 */
public class ScratchCardDialogCloseListener implements android.view.View.OnClickListener {
    
    public final ScratchCardScreen screen;
    
    public ScratchCardDialogCloseListener(ScratchCardScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onClick(View view) {
        // The null check turns taps after the dialog is gone into no-ops.
        if (screen.feeDialog != null) {
            SoundPlayer.stopSound();
            screen.feeDialog.dismiss();
            screen.feeDialog = null;
        }
    }
}
