package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

public class PhotoScanCompletedListenerFive implements MediaScannerConnection.OnScanCompletedListener {
 /**
  * Scan-completion callback with an empty body; the activity argument is not kept.
  */
 public PhotoScanCompletedListenerFive(AlbumPhotoActivity activity) {
 }

 @Override
 public void onScanCompleted(String path, Uri uri) {}
}
