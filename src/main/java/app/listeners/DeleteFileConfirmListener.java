/*
 * Confirm handler for deleting the image shown full screen. It deletes the file at
 * activity.position, removes its vault database entry by title and its path from the shared list,
 * and asks the media scanner to rescan the path. It then finishes with result code 121, carrying
 * the deleted position as a string.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.FullScreenViewActivity;

import repository.ImageRepository;

import java.io.File;

public class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
    public final FullScreenViewActivity activity;

    public DeleteFileConfirmListener(FullScreenViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position must be a valid index into ImageRepository.imagePaths, or get throws.
        String image1 = ImageRepository.imagePaths.get(activity.position);
        File file = new File(image1);
        // Strips directory and last extension, e.g. /a/b/photo.jpg gives photo. A name with no dot
        // is kept whole.
        String eidtedImageTitle = image1.substring(image1.lastIndexOf("/") + 1);
        // The check is > 0, so a name whose only dot is its first character, such as .nomedia, is
        // also kept whole.
        String ImageTitle = eidtedImageTitle.lastIndexOf('.') > 0 ? eidtedImageTitle.substring(0, eidtedImageTitle.lastIndexOf('.')) : eidtedImageTitle;
        // The result of delete is not checked; the database row and the list entry are removed
        // either way.
        file.delete();
        activity.vaultDb.deleteEntry(ImageTitle);
        // Removing by index shifts later paths down by one, so the same position now names the
        // next image.
        ImageRepository.imagePaths.remove(activity.position);

        // Rescanning the deleted path lets the media store see that it is gone; the completion
        // callback does nothing.
        MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });

        // The position is sent as a String under "result", so the receiver must parse it back to a
        // number.
        String PostionAlbum = String.valueOf(activity.position);
        Intent intent = new Intent();
        intent.putExtra("result", PostionAlbum);
        activity.setResult(121, intent);

        dialog.dismiss();
        activity.finish();
    }
}
