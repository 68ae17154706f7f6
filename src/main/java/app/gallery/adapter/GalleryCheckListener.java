/*
 * Handles a tap on a folder tile's checkbox and then matches GalleryActivity's selection mode and
 * menu visibility to the static selectedFolders list. A selected folder is unselected. An
 * unselected folder is selected while selection mode is on. Otherwise the folder opens in
 * ImageDisplayActivity, with request code 777 for the activity's result handler.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.GalleryActivity;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.ImageDisplayActivity;

public class GalleryCheckListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;
    public final GalleryAdapter.GalleryViewHolder holder;

    public GalleryCheckListener(GalleryAdapter adapter, int position, GalleryAdapter.GalleryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity.checkedStates[position]) {
            adapter.activity.checkedStates[position] = false;
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
            }

            // indexOf boxes position and finds it by value. remove is then given the int it found,
            // so it removes by index. For example, with [4, 2], unselecting 2 finds index 1 and
            // leaves [4]. Calling remove(position) directly would instead remove by index.
            int index = GalleryActivity.selectedFolders.indexOf(position);
            if (index >= 0) {
                GalleryActivity.selectedFolders.remove(index);
            }
        } else if (adapter.activity.selectMode) {
            adapter.activity.checkedStates[position] = true;
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
            GalleryActivity.selectedFolders.add(position);
        } else {
            Intent intent = new Intent(adapter.context, ImageDisplayActivity.class);
            intent.putExtra("BucketName", adapter.folders.get(position).name);
            adapter.activity.startActivityForResult(intent, 777);
        }

        // selectMode follows the list size: one or more selections turn it on and show the menu
        // and icon, and an empty list turns all three off.
        if (GalleryActivity.selectedFolders.size() > 0) {
            adapter.activity.selectMode = true;
            adapter.activity.menuLayout.setVisibility(View.VISIBLE);
            adapter.activity.selectFolderIcon.setVisibility(View.VISIBLE);
        } else {
            adapter.activity.selectMode = false;
            adapter.activity.menuLayout.setVisibility(View.GONE);
            adapter.activity.selectFolderIcon.setVisibility(View.GONE);
        }
    }
}
