/*
 * Confirm handler that starts a DeleteFilesTask and stores its handle in activity.currentTask,
 * where CancelDeleteTaskListener later cancels it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

public class StartDeleteDialogListener implements DialogInterface.OnClickListener {
    public final AlbumPhotoActivity activity;

    public StartDeleteDialogListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The handle must be stored here, or a later cancel would act on an older task.
        activity.currentTask = activity.new DeleteFilesTask().execute(new String[0]);
        dialog.dismiss();
    }
}
