/*
 * Shows a title-less confirmation dialog with a delete and a cancel button, and forwards each tap
 * to the DeleteListener given at construction. onCreateDialog builds the window, inflates the
 * layout and wires both buttons to this fragment's onClick. Neither button closes the dialog here,
 * so the listener receives the Dialog and decides when to dismiss it.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.annotation.Nullable;

import com.zallerix.toitokvideoplayer.R;

import helpers.StringHelper;

/**
 * Delete Dialog
 */
public class DeleteDialog extends DialogFragment implements View.OnClickListener {
    public Dialog dialog;

    public Button deleteButton;

    public Button cancelButton;

    /**
     * onClick calls this directly, so it must be set before either button is tapped.
     */
    public DeleteListener listener = null;

    public interface DeleteListener {

        void onDelete(final View v, final Dialog dialog);

        void onCancel(final View v, final Dialog dialog);

    }

    /** For the framework, which re-creates a showing dialog; without a listener it closes at once. */
    public DeleteDialog() {
    }

    public DeleteDialog(DeleteListener listener) {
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

        dialog.setContentView(R.layout.gallery_dialog_delete);

        deleteButton = (Button) dialog.findViewById(R.id.btn_delete);
        // onClick tells the buttons apart by these ids, btn_delete and btn_cancle.
        cancelButton = (Button) dialog.findViewById(R.id.btn_cancle);

        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return dialog;
    }


    @Override
    public void onClick(View view) {
        final int viewID = view.getId();
        if (viewID == R.id.btn_cancle) {
            listener.onCancel(view, dialog);
        } else if (viewID == R.id.btn_delete) {
            // An exception from onDelete is printed and swallowed, so a failed delete leaves the
            // dialog open unless the listener already dismissed it.
            try {
                listener.onDelete(view, dialog);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
