package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

public class RestoreToOriginalScanListener implements MediaScannerConnection.OnScanCompletedListener {
 /**
  * Scan-completion callback that does nothing; the activity argument is not kept.
  * Used by RestoreFilesTask after a file is moved back to its recorded original path.
  */
 public RestoreToOriginalScanListener(AlbumPhotoActivity activity) {
 }

 @Override
 public void onScanCompleted(String path, Uri uri) {}
}
