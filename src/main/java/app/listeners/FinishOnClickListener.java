/*
 * View click handler that closes the full-screen viewer by finishing the activity it was given.
 */
package app.listeners;

import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.FullScreenViewActivity;

public class FinishOnClickListener implements View.OnClickListener {
    public final FullScreenViewActivity activity;

    public FinishOnClickListener(FullScreenViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No result is set here, so the caller gets any result set earlier, or cancelled by
        // default.
        activity.finish();
    }
}
