package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

public class PhotoScanCompletedListenerOne implements MediaScannerConnection.OnScanCompletedListener {
 /**
  * Scan-completion callback that does nothing; the activity argument is not kept.
  */
 public PhotoScanCompletedListenerOne(AlbumPhotoActivity activity) {
 }

 @Override
 public void onScanCompleted(String path, Uri uri) {}
}
