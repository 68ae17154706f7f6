/*
 * Runs the same selection toggle as ImageCheckToggle, but is attached to the cell's checkbox
 * rather than its row, and updates the same flags, index list, bottom bar and ADD TO VAULT count.
 */
package app.gallery.adapter;

import android.view.View;

public class ImageCheckToggleAlt implements View.OnClickListener {
    public final int position;
    public final ImageDisplayAdapter.ImageDisplayHolder holder;
    public final ImageDisplayAdapter adapter;
    public ImageCheckToggleAlt(ImageDisplayAdapter imageDisplayAdapter, int i, ImageDisplayAdapter.ImageDisplayHolder imageDisplayHolder) {
        this.adapter = imageDisplayAdapter;
        this.position = i;
        this.holder = imageDisplayHolder;
    }

    @Override
    public void onClick(View view) {
        // selectedFlags is reached through the activity instance here, yet it is the static array
        // ImageCheckToggle reads by class name, so both listeners share one state.
        if (adapter.activity.selectedFlags[this.position]) {
            adapter.activity.selectedFlags[this.position] = false;
            // A CompoundButton flips its own checked state before calling its click listener, so
            // isChecked() here already reflects this tap.
            if (this.holder.checkBox.isChecked()) {
                this.holder.checkBox.setChecked(false);
                this.holder.checkBox.setVisibility(View.GONE);
            }
            // The position is looked up by value first, because remove(int) removes by index.
            int indexOf = this.adapter.activity.selectedIndices.indexOf(this.position);
            if (indexOf >= 0) {
                this.adapter.activity.selectedIndices.remove(indexOf);
            }
        } else {
            adapter.activity.selectedFlags[this.position] = true;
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
        this.adapter.activity.photosCountText.setText("ADD TO VAULT(" + this.adapter.activity.selectedIndices.size() + ")");
    }
}
