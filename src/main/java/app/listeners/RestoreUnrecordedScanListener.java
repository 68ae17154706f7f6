package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

public class RestoreUnrecordedScanListener implements MediaScannerConnection.OnScanCompletedListener {
 /**
  * Scan-completion callback with an empty body; the activity argument is not kept.
  * Used by RestoreFilesTask after a file with no database row is moved to "Gallery Vault
  * Images" under its vault name.
  */
 public RestoreUnrecordedScanListener(AlbumPhotoActivity activity) {
 }

 @Override
 public void onScanCompleted(String path, Uri uri) {}
}
