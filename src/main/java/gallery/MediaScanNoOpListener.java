/*
 * Scan-completion callback made from a DialogListener, which it does not keep; onScanCompleted has
 * an empty body.
 */
package gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanNoOpListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanNoOpListener(DialogListener dialogListener) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
