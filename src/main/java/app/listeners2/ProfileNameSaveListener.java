/*
 * Saves the edit-name dialog's text as the user name, redraws the profile and closes the dialog.
 */
package app.listeners2;

import android.view.View;
import android.widget.EditText;

import com.zallerix.toitokvideoplayer.SpinWheel.ProfileScreen;

import utils.CoinPrefs;
import utils.SoundPlayer;

public class ProfileNameSaveListener implements android.view.View.OnClickListener {
    
    public final ProfileScreen screen;
    public final EditText nameInput;
    
    public ProfileNameSaveListener(ProfileScreen screen, EditText nameInput) {
        this.screen = screen;
        this.nameInput = nameInput;
    }
    
    @Override
    public void onClick(View view) {
        if (screen.editNameDialog != null) {
            // With no input field, nothing is saved and the dialog stays open.
            if (nameInput != null) {
                // The text is stored as typed, with no trimming or check for an empty name.
                CoinPrefs.setUserName(screen, nameInput.getText().toString());
                SoundPlayer.stopSound();
                screen.refreshProfileView();
                screen.editNameDialog.dismiss();
                screen.editNameDialog = null;
            }
        }
    }
}
