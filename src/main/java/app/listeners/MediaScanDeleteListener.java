/*
 * Scan-completion callback that, when built with deleteAfterScan set to true, deletes the scanned
 * item's media store record through the activity's content resolver.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.SelectFolderImgActivity;

public class MediaScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final SelectFolderImgActivity activity;
    public final boolean deleteAfterScan;

    public MediaScanDeleteListener(SelectFolderImgActivity activity, boolean deleteAfterScan) {
        this.activity = activity;
        this.deleteAfterScan = deleteAfterScan;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A null uri means the scan added no record, so there is nothing to delete; with the flag
        // false the result is ignored.
        if (deleteAfterScan && uri != null) {
            activity.getContentResolver().delete(uri, null, null);
        }
    }
}
