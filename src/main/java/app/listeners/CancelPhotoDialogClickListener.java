/*
 * Button click handler that cancels the given dialog on the photo album screen; the activity
 * argument is not kept.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

public class CancelPhotoDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelPhotoDialogClickListener(AlbumPhotoActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() also fires the dialog's cancel listener, unlike dismiss().
        dialog.cancel();
    }
}
