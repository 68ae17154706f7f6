/*
 * Handles a tap on a whole image cell with the same branches as the checkbox handler. It unselects
 * a selected image, selects an image while selection mode is on, or otherwise opens it in
 * FullScreenViewActivity. After each tap, selectMode, the allChecked flag, the selection menu and
 * the check-all icon are set from the size of AlbumPhotoActivity's static selectedPositions list.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.FullScreenViewActivity;

/**
 * Handles an item click: toggles the selection in selection mode, otherwise opens the full screen view.
 */
public class ImageItemClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;
    public final ImageAdapter.ImageViewHolder holder;

    public ImageItemClickListener(ImageAdapter adapter, int position, ImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Log.e("Tag:ClickPosition", String.valueOf(position));

        // An image marked in checkedStates is unmarked whether or not selectMode is on.
        if (adapter.activity.checkedStates[position]) {
            adapter.activity.checkedStates[position] = false;
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
            }

            // indexOf finds the boxed position by value, and remove is then given that int, so it
            // removes by index. For example, [3, 8] with 3 unselected finds index 0 and leaves
            // [8].
            int index1 = AlbumPhotoActivity.selectedPositions.indexOf(position);
            if (index1 >= 0) {
                AlbumPhotoActivity.selectedPositions.remove(index1);
            }
            Log.e("Tag:size", AlbumPhotoActivity.selectedPositions.size() + "*");
        } else {
            if (!adapter.activity.selectMode) {
                Intent intent1 = new Intent(v.getContext(), FullScreenViewActivity.class);
                Bundle bundle = new Bundle();
                // position indexes activity.imagePaths, so that list must have more than position
                // entries. The "pathe" and "postion" spellings must match the receiving screen.
                bundle.putString("pathe", adapter.activity.imagePaths.get(position));
                bundle.putInt("postion", position);
                bundle.putString("title", adapter.activity.title);
                intent1.putExtras(bundle);
                // Request code 1 lets the activity's result handler pick out the return from the
                // full screen view.
                adapter.activity.startActivityForResult(intent1, 1);
            } else {
                adapter.activity.checkedStates[position] = true;
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
                AlbumPhotoActivity.selectedPositions.add(position);
            }
        }

        // The first selection turns selectMode on and shows both views. Removing the last turns
        // selectMode off and hides them, and allChecked keeps its value.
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
    }

}
