/*
 * Closes the profile's edit-name dialog without saving: stops the sound, dismisses the dialog and
 * clears the screen's reference to it.
 */
package app.listeners2;

import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.ProfileScreen;

import utils.SoundPlayer;

/**
 * Listener for close button in edit name dialog
 */
public class ProfileDialogCloseListener implements View.OnClickListener {
    
    public final ProfileScreen screen;
    
    public ProfileDialogCloseListener(ProfileScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onClick(View view) {
        // Once the field is null, further taps do nothing.
        if (screen.editNameDialog != null) {
            SoundPlayer.stopSound();
            screen.editNameDialog.dismiss();
            screen.editNameDialog = null;
        }
    }
}
