/*
 * Handles a tap on a whole folder tile: it either changes the folder's selection or opens the
 * folder, then sets selection mode from GalleryActivity's static selectedFolders list. Its
 * branches give the same result as GalleryCheckListener's checkbox handler, with the select-mode
 * test nested inside the else.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.GalleryActivity;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.ImageDisplayActivity;

public class GalleryClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;
    public final GalleryAdapter.GalleryViewHolder holder;

    public GalleryClickListener(GalleryAdapter adapter, int position, GalleryAdapter.GalleryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A folder marked in checkedStates is unmarked whether or not selection mode is on.
        if (adapter.activity.checkedStates[position]) {
            adapter.activity.checkedStates[position] = false;
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
            }

            // indexOf finds the boxed position by value, and remove then uses that int as an
            // index. For example, [5, 9] with 9 unselected leaves [5].
            int index = GalleryActivity.selectedFolders.indexOf(position);
            if (index >= 0) {
                GalleryActivity.selectedFolders.remove(index);
            }
        } else {
            if (!adapter.activity.selectMode) {
                // Outside selection mode the folder opens in ImageDisplayActivity with its name
                // under "BucketName". Request code 777 routes the result to the activity's result
                // handler.
                Intent intent = new Intent(adapter.context, ImageDisplayActivity.class);
                intent.putExtra("BucketName", adapter.folders.get(position).name);
                adapter.activity.startActivityForResult(intent, 777);
            } else {
                adapter.activity.checkedStates[position] = true;
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
                GalleryActivity.selectedFolders.add(position);
            }
        }

        // The first selection turns selectMode on and shows the menu and icon; removing the last
        // one turns all three off.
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
