/*
 * Button click handler that cancels the dialog it was given; the activity argument is accepted but
 * not kept.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumActivity;

public class CancelDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogClickListener(AlbumActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() is used rather than dismiss(), so any cancel listener set on the dialog also
        // runs.
        dialog.cancel();
    }
}
