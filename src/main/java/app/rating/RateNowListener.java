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
        // Saved as true before the store opens, so it stays set even when no app can handle the
        // link.
        PreferenceStore.saveBoolean(this.activity, "isRated", true);
        Activity mainActivity = this.activity;
        Intent iSetupBtn = new Intent(Intent.ACTION_VIEW, Uri.parse(StringHelper.newBuilder("market://details?id=").append(mainActivity.getPackageName()).toString()));
        // The store page starts in a new task that clears any existing one.
        iSetupBtn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            mainActivity.startActivity(iSetupBtn);
        } catch (ActivityNotFoundException e) {
            // Duration 1 is Toast.LENGTH_LONG. The dialog closes whether or not the launch worked.
            Toast.makeText(mainActivity, "You don't have Google Play installed", 1).show();
        }
        this.dialog.dismiss();
    }
}
