/*
 * Click handler for a create-album dialog. It reads the typed name and rejects it with a toast if
 * MediaUtils.hasTempFile reports it. Otherwise it creates the directory, replaces the shared and
 * per-activity album lists with empty ones, starts an AlbumLoadTask to refill them and cancels the
 * dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumActivity;

import app.media.MediaUtils;

import java.util.ArrayList;

public class CreateAlbumClickListener implements View.OnClickListener {
    public final AlbumActivity activity;
    public final EditText nameInput;
    public final Dialog dialog;

    public CreateAlbumClickListener(AlbumActivity activity, EditText nameInput, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null Editable makes the click do nothing, and the dialog stays open.
        if (nameInput.getText() != null) {
            String dirName = nameInput.getText().toString();
            if (MediaUtils.hasTempFile(dirName)) {
                MediaUtils.showToast(activity, "Directory already exists!!");
                // Returning here leaves the dialog open so another name can be typed.
                return;
            }
            MediaUtils.ensureTempDir(dirName);
            // Reset the album lists and reload them
            AlbumActivity.albums = new ArrayList<>();
            activity.files = new ArrayList<>();
            // AlbumLoadTask is an inner class, so it is created through the activity instance; it
            // is run with no arguments.
            activity.new AlbumLoadTask().execute(new String[0]);
            dialog.cancel();
        }
    }
}
