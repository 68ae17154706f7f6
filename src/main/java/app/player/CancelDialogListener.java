/*
 * Dialog button handler that only cancels its dialog.
 */
package app.player;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface
        .OnClickListener {
    /**
     * The view holder argument is ignored and nothing is kept.
     */
    public CancelDialogListener(VideoAdapter.VideoViewHolder viewHolder) {}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
