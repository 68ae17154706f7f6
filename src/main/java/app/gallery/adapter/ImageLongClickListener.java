/*
 * Marks an image cell selected on a long press. It sets the cell's checkedStates entry, shows and
 * ticks its checkbox, and adds its position once to AlbumPhotoActivity's static selectedPositions
 * list. The selection flags and menu views are then set from that list, as in the click handlers.
 */
package app.gallery.adapter;

import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

/**
 * Enters selection mode on long click.
 */
public class ImageLongClickListener implements View.OnLongClickListener {
    public final ImageAdapter adapter;
    public final int position;
    public final ImageAdapter.ImageViewHolder holder;

    public ImageLongClickListener(ImageAdapter adapter, int position, ImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // A position already selected is not added a second time.
        adapter.activity.checkedStates[position] = true;
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(true);
        if (!AlbumPhotoActivity.selectedPositions.contains(position))
        AlbumPhotoActivity.selectedPositions.add(position);

        // This position is now in the list, so the size is at least 1: selectMode and allChecked
        // become true, and the menu and icon show.
        if (AlbumPhotoActivity.selectedPositions.size() > 0) {
            adapter.activity.selectMode = true;
            adapter.activity.allChecked = true;
            adapter.activity.selectionMenu.setVisibility(View.VISIBLE);
            adapter.activity.checkAllIcon.setVisibility(View.VISIBLE);
        } else {
            adapter.activity.selectMode = false;
            adapter.activity.selectionMenu.setVisibility(View.GONE);
            adapter.activity.checkAllIcon.setVisibility(View.GONE);
        }
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
