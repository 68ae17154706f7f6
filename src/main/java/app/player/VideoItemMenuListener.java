/*
 * Handles the per-row popup menu with three actions. Delete opens a confirmation dialog whose
 * confirm button runs DeleteVideoListener for this holder's row. Share sends the video's
 * MediaStore content uri through a chooser. Properties shows the row's name, duration, size, path
 * and date in a dialog. Every action reads the video at the holder's position in the adapter's
 * filteredVideos.
 */
package app.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zallerix.toitokvideoplayer.R;

public class VideoItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Row holder whose position picks the video in filteredVideos and whose adapter supplies the
     * context.
     */
    public final VideoAdapter.VideoViewHolder viewHolder;
    public VideoItemMenuListener(VideoAdapter.VideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

        @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Any other item id falls through all branches and is still reported as handled.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(viewHolder.getOuter().context);
            builder.setTitle("Delete video from device?");
            builder.setMessage("Video will be deleted permanently from device.");
            // Deletion only happens if the user confirms; the cancel button just closes the
            // dialog.
            DialogInterface.OnClickListener deleteListener = new DeleteVideoListener(viewHolder);
            builder.setPositiveButton("DELETE", deleteListener);
            DialogInterface.OnClickListener cancelListener = new CancelDialogListener(viewHolder);
            builder.setNegativeButton("CANCEL", cancelListener);
            builder.show();
        } else if (itemId == R.id.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            // The video's MediaStore uri; the grant lets the receiving app read it.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, viewHolder.getOuter().filteredVideos.get(viewHolder.position).id));
            // Without this flag the receiving app may not be allowed to open the shared content
            // uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, viewHolder.getOuter().filteredVideos.get(viewHolder.position).displayName);
            intent.putExtra(Intent.EXTRA_SUBJECT, viewHolder.getOuter().filteredVideos.get(viewHolder.position).displayName);
            // The chooser lets the user pick the target app each time instead of using a saved
            // default.
            viewHolder.getOuter().context.startActivity(Intent.createChooser(intent, "Share Video"));
        } else if (itemId == R.id.properties) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(viewHolder.getOuter().context);
            LayoutInflater inflater = LayoutInflater.from(viewHolder.getOuter().context);
            builder2.setTitle("Properties");
            // The null root is fine here because the view becomes the dialog's content through
            // setView.
            View dialogView = inflater.inflate(R.layout.properties_dialog, null);
            ((TextView) dialogView.findViewById(R.id.name)).setText(viewHolder.getOuter().filteredVideos.get(viewHolder.position).displayName);
                    ((TextView) dialogView.findViewById(R.id.duration)).setText(viewHolder.getOuter().filteredVideos.get(viewHolder.position).duration);
                    ((TextView) dialogView.findViewById(R.id.fsize)).setText(viewHolder.getOuter().filteredVideos.get(viewHolder.position).size);
                    ((TextView) dialogView.findViewById(R.id.location)).setText(viewHolder.getOuter().filteredVideos.get(viewHolder.position).path);
                    ((TextView) dialogView.findViewById(R.id.date)).setText(viewHolder.getOuter().filteredVideos.get(viewHolder.position).dateModified);

                    builder2.setView(dialogView);

                    // AlertDialog dismisses itself when a button is pressed, so the OK listener
                    // needs no action.
                    DialogInterface.OnClickListener noOpListener = new NoOpDialogListener(viewHolder);
                    builder2.setPositiveButton("OK", noOpListener);
                    builder2.show();
                }
                // Returning true marks the click as consumed for every menu item.
                return true;
            }
}
