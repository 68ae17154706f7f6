/*
 * Binds image file paths to selectable thumbnails in a RecyclerView for AlbumPhotoActivity. The
 * row count comes from the path list held here. Image loading and checkbox state read the
 * activity's imagePaths list and checkedStates array at the same position. Each bind attaches a
 * checkbox click listener, a row click listener and a row long-click listener. Each holds this
 * adapter, the position and the holder, and they edit the activity's selection state and its
 * static selectedPositions list.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;
import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaUtils;
import helpers.StringHelper;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public Context context;

    public List<String> images = new ArrayList<>();
    public AlbumPhotoActivity activity;

    public ImageAdapter(Context context, ArrayList<String> imagePaths,
                        AlbumPhotoActivity activity) {
        this.context = context;
        // The path list is held as passed. getItemCount reads this list, while the load check
        // below reads activity.imagePaths.
        this.images = imagePaths;
        this.activity = activity;
        MediaUtils.logError("class==", StringHelper.newBuilder("").append(ImageAdapter.class.getSimpleName()).toString());
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        try {

            // This read runs before any listener is set. If position is outside images, it throws
            // into the catch and the row keeps the listeners from its last bind.
            String path = images.get(position);

            holder.checkBox.setOnClickListener(new ImageClickListener(this, position, holder));

            holder.itemView.setOnClickListener(new ImageItemClickListener(this, position, holder));

            holder.itemView.setOnLongClickListener(new ImageLongClickListener(this, position, holder));

            // The image loads only when position falls inside activity.imagePaths. Otherwise the
            // placeholder drawable is set directly.
            if (activity.imagePaths.size() > 0 && position < activity.imagePaths.size()) {

                // The path is read from images, the list held here, at the same index that was
                // checked against activity.imagePaths.
                Glide.with(context).load(images.get(position))
                        .placeholder(R.drawable.v_ic_photo_thumb).into(holder.thumbnail);


                // checkedStates needs an entry for every position that reaches this check.
                if (activity.checkedStates[position]) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.thumbnail.setImageDrawable(activity.getResources().getDrawable(R.drawable.v_ic_photo_thumb));
                if (activity.checkedStates[position]) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(StringHelper.inflate(parent, R.layout.gallery_v_item_image_display, parent, false));
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, not activity.imagePaths.
        return images.size();
    }

    /**
     * Holds the thumbnail and checkbox views of one inflated cell.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public AppCompatCheckBox checkBox;
        public final View itemView;

        public ImageViewHolder(View view) {
            super(view);
            this.itemView = view;

            thumbnail = view.findViewById(R.id.iv_thumbnail);
            checkBox = view.findViewById(R.id.ch_selection);
        }
    }
}
