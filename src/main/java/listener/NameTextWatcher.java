/*
 * On each edit of a memory card's name, works out whether the new name is a real change. It stores
 * the answer in the adapter's shared editMode flag and colours the Edit control to match. The
 * stored name is read from the hosting MemoriesActivity's moments list at the row's current
 * adapter position.
 */
package listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallerix.toitokvideoplayer.Gallery.activity.MemoriesActivity;
import com.zallerix.toitokvideoplayer.R;

/**
 * Watches a memory card's name field: Edit becomes active only while the typed name is not empty
 * and differs from the stored one.
 */
public class NameTextWatcher implements TextWatcher {
    public final MemoriesActivity.MemoryAdapter.MomentViewHolder holder;

    public NameTextWatcher(MemoriesActivity.MemoryAdapter.MomentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The row's context must be the MemoriesActivity itself for this cast to succeed.
        MemoriesActivity activity = (MemoriesActivity) holder.itemView.getContext();
        int position = holder.getAdapterPosition();
        // getAdapterPosition returns -1 while the row is detached or being rebound, and edits made
        // then are ignored.
        if (position < 0 || position >= activity.moments.size()) {
            return;
        }
        String name = s.toString();
        // With a stored name of "Trip", typing "Trips" gives true, while "Trip" or an empty field
        // gives false.
        boolean changed = !name.isEmpty() && !name.equals(activity.moments.get(position).name);
        // editMode is one flag on the adapter, so the row edited last decides it for all rows.
        activity.memoryAdapter.editMode = changed;
        holder.editText.setTextColor(activity.getResources().getColor(changed ? R.color.edit_active_color : R.color.unselected_color));
    }
}
