package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

public class RestoreMissingSourceScanListener implements MediaScannerConnection.OnScanCompletedListener {
 /**
  * Scan-completion callback with an empty body; the activity argument is not kept.
  * Used by RestoreFilesTask when the vault file is already gone and the move back is still
  * tried.
  */
 public RestoreMissingSourceScanListener(AlbumPhotoActivity activity) {
 }

 @Override
 public void onScanCompleted(String path, Uri uri) {}
}
