package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

public class RestoreToSharedFolderScanListener implements MediaScannerConnection.OnScanCompletedListener {
 /**
  * Scan-completion callback that does nothing; the activity argument is not kept.
  * Used by RestoreFilesTask after a file whose original place is on removable storage is
  * moved to "Gallery Vault Images" instead.
  */
 public RestoreToSharedFolderScanListener(AlbumPhotoActivity activity) {
 }

 @Override
 public void onScanCompleted(String path, Uri uri) {}
}
