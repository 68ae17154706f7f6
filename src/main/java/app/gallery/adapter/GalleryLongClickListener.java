/*
 * On a long press, starts or extends folder selection: the tile is marked in checkedStates, its
 * checkbox is shown and ticked, and its position goes into GalleryActivity's static
 * selectedFolders list. Selection mode and the menu views are then set from that list.
 */
package app.gallery.adapter;

import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.GalleryActivity;

public class GalleryLongClickListener implements View.OnLongClickListener {
    public final GalleryAdapter adapter;
    public final int position;
    public final GalleryAdapter.GalleryViewHolder holder;

    public GalleryLongClickListener(GalleryAdapter adapter, int position, GalleryAdapter.GalleryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // A folder that is already selected is not added to selectedFolders a second time.
        adapter.activity.checkedStates[position] = true;
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(true);
        if (!GalleryActivity.selectedFolders.contains(position)) {
            GalleryActivity.selectedFolders.add(position);
        }

        // By this point the list holds this position, so selectMode turns on and the menu and icon
        // show.
        if (GalleryActivity.selectedFolders.size() > 0) {
            adapter.activity.selectMode = true;
            adapter.activity.menuLayout.setVisibility(View.VISIBLE);
            adapter.activity.selectFolderIcon.setVisibility(View.VISIBLE);
        } else {
            adapter.activity.selectMode = false;
            adapter.activity.menuLayout.setVisibility(View.GONE);
            adapter.activity.selectFolderIcon.setVisibility(View.GONE);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
