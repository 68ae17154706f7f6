package scanner;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Ignores every scan result; the task passed in is not kept.
 */
public class MovedTargetScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MovedTargetScanListener(Object task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
