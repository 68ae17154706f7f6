/*
 * Closes the heart store's purchase dialog: stops the sound, dismisses the dialog and clears the
 * screen's reference to it.
 */
package app.listeners2;

import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.HeartStoreScreen;

import utils.SoundPlayer;

/**
 * Listener for close button in purchase dialog
 */
public class HeartStoreDialogCloseListener implements View.OnClickListener {
    
    public final HeartStoreScreen screen;
    
    public HeartStoreDialogCloseListener(HeartStoreScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onClick(View view) {
        // The null check makes a second tap, after the field has been cleared, do nothing.
        if (screen.purchaseDialog != null) {
            SoundPlayer.stopSound();
            screen.purchaseDialog.dismiss();
            screen.purchaseDialog = null;
        }
    }
}
