/*
 * Shows a title-less remove confirmation with remove and cancel buttons and reports the choice to
 * a RemoveCallback. onCreateDialog builds the view and routes both buttons to onClick, which calls
 * the matching callback method and then closes the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zallerix.toitokvideoplayer.R;

import helpers.StringHelper;

/**
 * RemoveDialog
 */
public class RemoveDialog extends DialogFragment implements View.OnClickListener {

    public Dialog dialog;

    public Button removeButton;
    public Button cancelButton;

    public RemoveCallback callback = null;

    /** For the framework, which re-creates a showing dialog; without a callback it closes at once. */
    public RemoveDialog() {
    }

    /**
     * Both buttons hand the answer to the callback, so it must not be null.
     */
    public RemoveDialog(RemoveCallback callback) {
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

        dialog.setContentView(R.layout.gallery_dialog_remove);

        removeButton = (Button) dialog.findViewById(R.id.btn_remove);
        // This is the btn_cancle id that onClick tests for cancel.
        cancelButton = (Button) dialog.findViewById(R.id.btn_cancle);

        removeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        final int viewID = view.getId();
        if (viewID == R.id.btn_cancle) {
            callback.onCancel();
            // Cancel dismisses after onCancel returns. An exception from onCancel is not caught
            // here, so it propagates out of the click.
            dialog.dismiss();
        } else if (viewID == R.id.btn_remove) {
            // dismiss sits inside the try after onRemove, so if onRemove throws, the exception is
            // printed and the dialog stays open for another attempt.
            try {
                callback.onRemove();
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * RemoveCallback Callback Interface
     */
    public interface RemoveCallback {
        void onRemove();

        void onCancel();
    }
}
