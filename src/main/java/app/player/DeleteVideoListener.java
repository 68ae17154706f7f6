/*
 * Handles the confirm button of a single-video delete dialog by removing the video from
 * MediaStore, then from the adapter's lists and the view.
 */
package app.player;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class DeleteVideoListener implements DialogInterface.OnClickListener {
    public final VideoAdapter.VideoViewHolder viewHolder;
    /**
     * The holder's position field must still point at this video in filteredVideos when the button
     * is pressed.
     */
    public DeleteVideoListener(VideoAdapter.VideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        File videoFile = new File(viewHolder.getOuter().filteredVideos.get(viewHolder.position).path);

        // Despite its name, this is the selection argument that fills the "?" in the DATA match.
        String[] projection = new String[]{videoFile.getAbsolutePath()};
        ContentResolver contentResolver = viewHolder.getOuter().context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        String selectionQuery = MediaStore.Files.FileColumns.DATA + "=?";

        // Deletes the MediaStore row whose file path equals this video's path.
        contentResolver.delete(filesUri, selectionQuery, projection);
        // If the file is still on disk after the first delete, the same delete is issued once
        // more.
        if (videoFile.exists()) {
            contentResolver.delete(filesUri, selectionQuery, projection);
        }
        // Also dropped from the full list, so clearing a search does not bring the row back.
        viewHolder.getOuter().videos.remove(viewHolder.getOuter().filteredVideos.remove(viewHolder.position));
        // Notifies the removal, then rebinds the rows from this position onward so their stored
        // positions shift down by one.
        viewHolder.getOuter().notifyItemRemoved(viewHolder.position);
        viewHolder.getOuter().notifyItemRangeChanged(viewHolder.position,
                viewHolder.getOuter().filteredVideos.size());
    }
}
