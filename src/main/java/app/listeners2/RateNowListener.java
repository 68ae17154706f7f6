/*
 * Rate-now button of the home screen's rating dialog: marks isRated as true, opens the app's store
 * page through a market link and closes the dialog.
 */
package app.listeners2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;

import java.util.Objects;

import prefs.PreferenceStore;

public class RateNowListener implements View.OnClickListener {
    
    public final HomeScreen screen;
    public final Dialog dialog;
    
    public RateNowListener(HomeScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Stored before the launch, so it stays true even if no store app opens the link.
        PreferenceStore.saveBoolean(screen, "isRated", true);
        Activity activity = screen;
        Objects.requireNonNull(activity);
        // The link is built from this app's own package name.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        // These flags run the store page in a fresh task, cleared of any earlier activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity can handle the link, a toast is shown and the dialog is still
            // dismissed.
            Toast.makeText(activity, "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
