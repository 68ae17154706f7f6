/*
 * Click handler on the PIN screen that opens SecurityActivity in recovery mode and closes the PIN
 * screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.PinActivity;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.SecurityActivity;

import repository.ImageRepository;

public class PinSetupClickListener implements View.OnClickListener {
    public final PinActivity activity;

    public PinSetupClickListener(PinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The shared flag is set before the new activity starts, so it is already true when
        // SecurityActivity is created.
        ImageRepository.isRecoveryMode = true;
        activity.startActivity(new Intent(activity, SecurityActivity.class));
        // finish removes the PIN screen, so Back from SecurityActivity does not return to it.
        activity.finish();
    }
}
