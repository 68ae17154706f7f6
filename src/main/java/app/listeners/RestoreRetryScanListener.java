package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

public class RestoreRetryScanListener implements MediaScannerConnection.OnScanCompletedListener {
 /**
  * Scan-completion callback with an empty body; the activity argument is not kept.
  * Used by RestoreFilesTask when the vault file is still there after the first move and is
  * moved to its original path again.
  */
 public RestoreRetryScanListener(AlbumPhotoActivity activity) {
 }

 @Override
 public void onScanCompleted(String path, Uri uri) {}
}
