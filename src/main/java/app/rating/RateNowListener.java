/*
 * Sends the user to this app's store listing when tapped. It saves the rated flag as true, builds
 * a market details URI from the running package name and starts a view intent, then dismisses the
 * dialog. The flag is written before the launch, so it stays true even when no store app can take
 * the intent.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import prefs.PreferenceStore;
import helpers.StringHelper;

public class RateNowListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public RateNowListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PreferenceStore.saveBoolean(this.activity, "isRated", true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringHelper.newBuilder("market://details?id=").append(this.activity.getPackageName()).toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The dialog closes whether or not the launch worked.
            Toast.makeText(this.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
        this.dialog.dismiss();
    }
}
