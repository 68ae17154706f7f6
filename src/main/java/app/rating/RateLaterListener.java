package app.rating;

import android.app.Dialog;
import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.MainActivity;

import prefs.PreferenceStore;

public class RateLaterListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RateLaterListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Records the user as not having rated, closes the dialog, then leaves through the activity's
     * exit helper.
     */
    @Override
    public void onClick(View view) {
        PreferenceStore.saveBoolean(this.activity, "isRated", false);
        this.dialog.dismiss();
        this.activity.exitHelper.exit();
    }
}
