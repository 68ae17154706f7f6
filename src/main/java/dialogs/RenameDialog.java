/*
 * Shows a rename dialog whose text field starts with the current file name and hands the edited
 * name to a RenameListener. The name comes from the fragment arguments under the key "filename",
 * so an arguments Bundle must be set before the dialog is created. A text watcher disables the
 * rename button whenever the field is empty, and either button closes the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.annotation.Nullable;

import com.zallerix.toitokvideoplayer.R;

import helpers.StringHelper;

/**
 * Rename Dialog
 */
public class RenameDialog extends DialogFragment implements View.OnClickListener {
    public Dialog dialog;

    public Button renameButton;

    public EditText nameInput;
    /**
     * onClick calls this when rename is tapped, so it must be set through the one-argument
     * constructor.
     */
    public RenameListener listener = null;

    /** For the framework, which re-creates a showing dialog; without a listener it closes at once. */
    public RenameDialog() {
    }

    public RenameDialog(RenameListener listener) {
        super();
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle instance) {
        if (listener == null) {
            dismiss();
        }
        requireActivity();
        dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StringHelper.applyWindowStyle(0, dialog.getWindow());

        dialog.setContentView(R.layout.gallery_dialog_rename);

        nameInput = (EditText) dialog.findViewById(R.id.editText);
        renameButton = (Button) dialog.findViewById(R.id.btn_rename);
        Button cancleButton = (Button) dialog.findViewById(R.id.btn_cancel);

        // The field is filled before the watcher is added, so this initial text does not trigger
        // the watcher, and the button's starting enabled state comes from the layout. Without
        // arguments, getArguments() returns null and this line throws.
        nameInput.setText(getArguments().getString("filename"));
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().isEmpty()) {
                    renameButton.setEnabled(false);
                    Log.e("enble", "false");
                } else if (!renameButton.isEnabled()) {
                    renameButton.setEnabled(true);
                    Log.e("enble", "true");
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
            // The text is passed as typed, with no trimming and no check for a change, so an
            // unchanged name still reaches onRename. The dialog is dismissed after onRename
            // returns.
            listener.onRename(view, dialog, nameInput.getText().toString());
            dialog.dismiss();
        }
        if (view.getId() == R.id.btn_cancel) {
            dialog.dismiss();
        }
    }

    public interface RenameListener {

        void onRename(final View v, final Dialog dialog, final String name);
    }
}
