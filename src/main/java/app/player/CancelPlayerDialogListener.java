/*
 * Dialog button handler for the player screen that only cancels its dialog.
 */
package app.player;

import android.content.DialogInterface;

import com.zallerix.toitokvideoplayer.activity.videoplayer_activity;

public class CancelPlayerDialogListener implements DialogInterface
        .OnClickListener {
    /**
     * The player argument is ignored, so the listener holds no reference to the activity.
     */
    public CancelPlayerDialogListener(videoplayer_activity player) {}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
