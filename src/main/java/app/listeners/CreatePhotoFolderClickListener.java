/*
 * Click handler that creates a new folder from the typed name and refuses existing names with a
 * toast. On success it cancels the dialog and sends the activity back.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

import app.media.MediaUtils;

public class CreatePhotoFolderClickListener implements View.OnClickListener {

    public final AlbumPhotoActivity activity;
    public final EditText nameInput;
    public final Dialog dialog;

    public CreatePhotoFolderClickListener(AlbumPhotoActivity activity, EditText nameInput, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Null text ends the click with the dialog still open.
        if (nameInput.getText() == null) return;

        String dirName = nameInput.getText().toString();
        if (MediaUtils.hasTempFile(dirName)) {
            MediaUtils.showToast(activity, "Directory already exists!!");
            return;
        }

        MediaUtils.ensureTempDir(dirName);
        dialog.cancel();
        // Called after the dialog is cancelled, so the activity behaves as if Back had been
        // pressed.
        activity.onBackPressed();
    }
}
