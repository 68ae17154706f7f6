/*
 * Long-press handler for a gallery item that opens a file-info dialog for the item's URI, unless
 * the gallery is in selection mode.
 */
package gallery;

import android.view.View;

import app.model.VideoEntry;
import dialogs.FileInfoDialog;

public class ShowDialogLongClickListener implements View.OnLongClickListener {
    public final GalleryFragment.PhotoPagerAdapter holder;
    public final VideoEntry item;

    public ShowDialogLongClickListener(GalleryFragment.PhotoPagerAdapter photoPagerAdapter, VideoEntry videoEntry) {
        this.holder=photoPagerAdapter;
        this.item=videoEntry;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            // In selection mode the long press is left to other handlers and no dialog opens.
            if (GalleryFragment.isSelectionMode) {
                return false;
            }
            // Both branches open the same dialog; only the "1" media type catches its own failure
            // locally. Every path returns false, so the long press is never marked consumed.
            if (this.item.mediaType.equalsIgnoreCase("1")) {
                try {
                    new FileInfoDialog(this.item.uri, null).show(this.holder.activity.getFragmentManager(), "");
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                new FileInfoDialog(this.item.uri, null).show(this.holder.activity.getFragmentManager(), "");
                return false;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
