/*
 * Binds FolderItem records to selectable folder tiles in a RecyclerView, showing each folder's
 * name, media count and cover image. Selection state lives in GalleryActivity. On each bind, the
 * activity's checkedStates array, indexed by adapter position, decides whether the tile's checkbox
 * is shown and ticked. Every bind attaches a click listener, a long-click listener and a checkbox
 * listener. Each one holds this adapter, the position and the holder, and they change the
 * activity's selection and menu views.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.GalleryActivity;
import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.R;

import java.util.ArrayList;

import helpers.StringHelper;
import model.FolderItem;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    public ArrayList<FolderItem> folders;
    public Context context;
    public GalleryActivity activity;

    /**
     * This constructor leaves context and activity unset. With its empty list, getItemCount is 0,
     * so no bind reads them.
     */
    public GalleryAdapter() {
        this.folders = new ArrayList<>();

    }

    public int getItemCount() {
        return this.folders.size();
    }

    /**
     * Reads folders three times and checkedStates once at this index. An index outside either one
     * throws; the catch prints the error and leaves the tile partly bound.
     */
    public void onBindViewHolder(GalleryViewHolder viewHolder, int index) {
        try {
            viewHolder.folderName.setText(this.folders.get(index).name);
            TextView countText = viewHolder.folderPic;
            // The count is followed by a space, for example 7 shows "7 ".
            countText.setText(String.valueOf(this.folders.get(index).mediaCount) + " ");
            Glide.with(this.context).load(this.folders.get(index).coverPath).
                    placeholder(R.drawable.v_ic_photo_thumb).into(viewHolder.photo);
            // Each listener keeps this index and acts on that position until the tile is bound
            // again.
            viewHolder.layout.setOnClickListener(new GalleryClickListener(this, index, viewHolder));
            viewHolder.layout.setOnLongClickListener(new GalleryLongClickListener(this, index, viewHolder));
            viewHolder.checkBox.setOnClickListener(new GalleryCheckListener(this, index, viewHolder));

            // Set checkbox visibility based on selection state
            if (this.activity.checkedStates[index]) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.checkBox.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public GalleryAdapter.GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringHelper.inflate(parent, R.layout.gallery_v_item_gallery, parent, false);

        return new GalleryAdapter.GalleryViewHolder(view);
    }

    public GalleryAdapter(ArrayList<FolderItem> folders,
                          Context context,
                          GalleryActivity activity) {

        this.context = context;
        this.folders = folders;
        this.activity = activity;
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {


        public ImageView photo;
        public CheckBox checkBox;
        public TextView folderName;
        public TextView folderPic;
        public RelativeLayout layout;

        public GalleryViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.iv_photo);
            folderName = view.findViewById(R.id.txt_folderName);
            folderPic = view.findViewById(R.id.txt_folderPic);
            layout = view.findViewById(R.id.lnr_photoLayout);
            checkBox = view.findViewById(R.id.ch_selection);

        }
    }

}
