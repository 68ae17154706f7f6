/*
 * Shows a popup menu anchored to a row's more button and sends any choice into a delete flow for
 * one album. Any menu item leads to the same check. An album whose count is zero gets a yes/no
 * dialog wired to DeleteFolderListener and DismissDialogListener, and any other count gets a toast
 * instead. The adapter supplies the context for the menu, the dialog and the toast.
 */
package app.gallery.adapter;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.zallerix.toitokvideoplayer.R;

import app.media.MediaUtils;
import model.AlbumItem;

/**
 * Shows the delete menu for an album; only empty folders can be deleted.
 */
public class AlbumMoreMenuListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final AlbumAdapter.AlbumViewHolder holder;
    public final AlbumItem album;

    public AlbumMoreMenuListener(AlbumAdapter adapter, AlbumAdapter.AlbumViewHolder holder, AlbumItem album) {
        this.adapter = adapter;
        this.holder = holder;
        this.album = album;
    }

    @Override
    public void onClick(View view) {
        // The menu is anchored to the more button held from bind time, not to the view passed to
        // onClick.
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.moreButton);
        popupMenu.getMenuInflater().inflate(R.menu.v_delete_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            /**
             * Asks for confirmation before deleting an empty folder.
             */
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (album.count == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                    builder.setTitle("Delete");
                    builder.setMessage("Are you sure you want to delete folder?");
                    builder.setPositiveButton("yes", new DeleteFolderListener(adapter, album.name));
                    builder.setNegativeButton("no", new DismissDialogListener(adapter));
                    builder.create().show();
                } else {
                    MediaUtils.showToast(adapter.context, "Sorry! Folder has files!!");
                }
                // Returning true marks the menu click as handled, whichever branch ran.
                return true;
            }
        });
        popupMenu.show();
    }
}
