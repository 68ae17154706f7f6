/*
 * Asks for a folder name, creates that folder under the external storage root, writes a bundled
 * PNG image into it and asks the media scanner to index that image. The rename button is enabled
 * only while the input is non-empty. The callback passed to the constructor must also be a
 * gallery.DialogListener: onClick casts it and uses its owner for resources and the scan's
 * context, and hands it to the scan completion listener.
 */
package dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.annotation.Nullable;

import com.zallerix.toitokvideoplayer.R;

import helpers.StringHelper;
import gallery.DialogListener;
import gallery.MediaScanNoOpListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * NewFolder
 */
public class NewFolderDialog extends DialogFragment implements View.OnClickListener {

    public Dialog dialog;

    public Button renameButton;

    public EditText nameInput;

    /**
     * FolderCallback declares no methods; the real contract is the cast to DialogListener in
     * onClick, which throws ClassCastException if the object is not one.
     */
    public FolderCallback callback = null;

    /** For the framework, which re-creates a showing dialog; without a callback it closes at once. */
    public NewFolderDialog() {
    }

    public NewFolderDialog(FolderCallback callback) {
        super();
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle instance) {
        if (callback == null) {
            dismiss();
        }
        requireActivity();
        dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StringHelper.applyWindowStyle(0, dialog.getWindow());

        dialog.setContentView(R.layout.gallery_dialog_new_folder);

        nameInput = (EditText) dialog.findViewById(R.id.editText);
        renameButton = (Button) dialog.findViewById(R.id.btn_rename);
        Button cancleButton = (Button) dialog.findViewById(R.id.btn_cancel);

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().isEmpty()) {
                    renameButton.setEnabled(false);
                } else if (!renameButton.isEnabled()) {
                    renameButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        renameButton.setOnClickListener(this);
        cancleButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_rename) {

            // An empty name keeps the dialog open and shows an error on the field.
            if (nameInput.getText().toString().isEmpty()) {
                nameInput.setError("Enter Folder Name");
            } else {
                String name = nameInput.getText().toString();
                DialogListener listener = (DialogListener) callback;
                // The name is used as a child path exactly as typed, so a name like a/b becomes
                // nested folders through mkdirs.
                File folder = new File(Environment.getExternalStorageDirectory(), name);
                // An existing folder is reused. Its image below is then overwritten, because the
                // file name is fixed and FileOutputStream truncates by default.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // A placeholder image so the new folder shows up as an album
                Bitmap bitmap = BitmapFactory.decodeResource(listener.owner.getResources(), R.drawable.g_album_create);
                File imageFile = new File(folder, "zzzzzz.png");
                try (FileOutputStream stream = new FileOutputStream(imageFile)) {
                    // The stream is closed by try-with-resources. A write failure is only printed,
                    // and the scan and dismiss below still run.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Scanning the written image path, with no MIME types given, is what lets the
                // media store see the new file; completion goes to a MediaScanNoOpListener built
                // on the same listener.
                MediaScannerConnection.scanFile(listener.owner.getActivity(), new String[]{imageFile.getAbsolutePath()}, null, new MediaScanNoOpListener(listener));
                dialog.dismiss();
            }
        }
        if (view.getId() == R.id.btn_cancel) {
            dialog.dismiss();
        }
    }

    /**
     * NewFolder Callback Interface
     */
    public interface FolderCallback {
    }
}
