/*
 * Toggles one grid cell's selection when its row is tapped, keeping three things in step: the
 * static selectedFlags array of ImageDisplayActivity, the activity's selectedIndices list and the
 * cell's checkbox. Afterwards it refreshes the grid and shows or hides the bottom bar and
 * select-all button, with an ADD TO VAULT(n) label giving the number of selected cells.
 */
package app.gallery.adapter;

import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.ImageDisplayActivity;

public class ImageCheckToggle implements View.OnClickListener {
    public final int position;
    public final ImageDisplayAdapter.ImageDisplayHolder holder;
    public final ImageDisplayAdapter adapter;

    public ImageCheckToggle(ImageDisplayAdapter imageDisplayAdapter, int i, ImageDisplayAdapter.ImageDisplayHolder imageDisplayHolder) {
        this.adapter = imageDisplayAdapter;
        this.position = i;
        this.holder = imageDisplayHolder;
    }

    @Override
    public void onClick(View view) {
        if (ImageDisplayActivity.selectedFlags[this.position]) {
            ImageDisplayActivity.selectedFlags[this.position] = false;
            if (this.holder.checkBox.isChecked()) {
                this.holder.checkBox.setChecked(false);
                this.holder.checkBox.setVisibility(View.GONE);
            }
            // indexOf boxes the position and finds it by value; removing by the found index
            // matters because remove(int) with the raw position would delete whatever sits at that
            // index instead.
            int indexOf = this.adapter.activity.selectedIndices.indexOf(this.position);
            if (indexOf >= 0) {
                this.adapter.activity.selectedIndices.remove(indexOf);
            }
        } else {
            ImageDisplayActivity.selectedFlags[this.position] = true;
            this.holder.checkBox.setChecked(true);
            this.holder.checkBox.setVisibility(View.VISIBLE);
            this.adapter.activity.selectedIndices.add(Integer.valueOf(this.position));
        }
        this.adapter.activity.gridAdapter.notifyDataSetChanged();
        // Any selection at all sets allChecked and shows the bottom controls; an empty list hides
        // them.
        if (this.adapter.activity.selectedIndices.size() > 0) {
            this.adapter.activity.allChecked = true;
            this.adapter.activity.bottomLayout.setVisibility(View.VISIBLE);
            this.adapter.activity.checkAllButton.setVisibility(View.VISIBLE);
        } else {
            this.adapter.activity.allChecked = false;
            this.adapter.activity.bottomLayout.setVisibility(View.GONE);
            this.adapter.activity.checkAllButton.setVisibility(View.GONE);
        }
        // E.g. with cells 2 and 5 selected the label reads ADD TO VAULT(2).
        this.adapter.activity.photosCountText.setText("ADD TO VAULT(" + this.adapter.activity.selectedIndices.size() + ")");
    }
}
