package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import prefs.PreferenceStore;

public class RateLaterListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public RateLaterListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Records the user as not having rated, closes the dialog, then leaves the screen.
     */
    @Override
    public void onClick(View view) {
        PreferenceStore.saveBoolean(this.activity, "isRated", false);
        this.dialog.dismiss();
        this.activity.finish();
    }
}
