/*
 * Dialog button handler that does nothing beyond the dialog's own dismissal.
 */
package app.player;

import android.content.DialogInterface;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * The view holder argument is ignored.
     */
    public NoOpDialogListener(VideoAdapter.VideoViewHolder viewHolder) {}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
