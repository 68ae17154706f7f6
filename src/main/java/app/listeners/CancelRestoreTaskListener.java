/*
 * Dialog cancel callback that stops the restore task the activity is running when its dialog is
 * cancelled, for example by Back or a tap outside it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

public class CancelRestoreTaskListener implements DialogInterface.OnCancelListener {
    public final AlbumPhotoActivity.RestoreFilesTask holder;
    // Activity that owns the task
    private final AlbumPhotoActivity activity;

    public CancelRestoreTaskListener(AlbumPhotoActivity.RestoreFilesTask holder, AlbumPhotoActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels activity.currentTask with interruption allowed, so a running worker thread may
        // be interrupted; cancelling a task that has already finished has no effect.
        activity.currentTask.cancel(true);
    }
}
