/*
 * Dialog button handler that only dismisses the dialog; the activity argument is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(AlbumPhotoActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss, unlike cancel, does not fire the dialog's cancel listener.
        dialog.dismiss();
    }
}
