/*
 * Handles a tap on an image cell's checkbox by unselecting the image, selecting it, or opening it
 * full screen. It then matches AlbumPhotoActivity's selection flags and views to the static
 * selectedPositions list. Selection state lives in the activity: checkedStates by position, the
 * list of chosen positions, and the selectMode and allChecked flags.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.FullScreenViewActivity;

public class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;
    public final ImageAdapter.ImageViewHolder holder;

    public ImageClickListener(ImageAdapter adapter, int position, ImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.checkedStates[position]) {
            adapter.activity.checkedStates[position] = false;
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
            }
            // indexOf finds the boxed position by value, and remove then takes that int as an
            // index. For example, with [0, 5], unselecting 5 removes index 1 and leaves [0].
            int index = AlbumPhotoActivity.selectedPositions.indexOf(position);
            if (index >= 0) {
                AlbumPhotoActivity.selectedPositions.remove(index);
            }
            Log.e("Tag:size", AlbumPhotoActivity.selectedPositions.size() + "*");
        } else {
            // Outside selection mode the image opens full screen. The "pathe", "postion" and
            // "title" keys carry the path, position and album title. Request code 1 marks this
            // request for the activity's result handler.
            if (!adapter.activity.selectMode) {
                Intent intent1 = new Intent(v.getContext(), FullScreenViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pathe", adapter.activity.imagePaths.get(position));
                bundle.putInt("postion", position);
                bundle.putString("title", adapter.activity.title);
                intent1.putExtras(bundle);
                adapter.activity.startActivityForResult(intent1, 1);
            } else {
                adapter.activity.checkedStates[position] = true;
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
                AlbumPhotoActivity.selectedPositions.add(position);
            }
        }
        // One or more selections set both selectMode and allChecked to true and show the selection
        // menu and check-all icon. An empty list turns selectMode off and hides both views.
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
