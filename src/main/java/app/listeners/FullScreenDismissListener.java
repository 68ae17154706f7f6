/*
 * Dialog button handler for the full-screen viewer that only dismisses the dialog; the activity
 * argument is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.FullScreenViewActivity;

public class FullScreenDismissListener implements DialogInterface.OnClickListener {
    public FullScreenDismissListener(FullScreenViewActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss does not trigger the dialog's cancel listener.
        dialog.dismiss();
    }
}
