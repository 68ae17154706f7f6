/*
 * Scan-completion callback made for the folder rename task; the task argument is not kept and a
 * finished scan triggers nothing.
 */
package gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanCompletedListener(GalleryFolderFragment.RenameFolderTask renameFolderTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
