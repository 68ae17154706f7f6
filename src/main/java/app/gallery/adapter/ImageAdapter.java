package app.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;
import com.zallerix.toitokvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaUtils;
import helper.StringHelper;

/**
 * Thumbnail grid for AlbumPhotoActivity. Selection state lives in the activity's selectedFlags and
 * the static selectedPositions, not in this adapter.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public Context context;

    public List<String> images = new ArrayList<>();
    public AlbumPhotoActivity activity;

    public ImageAdapter(Context context, ArrayList<String> imagePaths,
                        AlbumPhotoActivity activity) {
        this.context = context;
        // The path list is held as passed. getItemCount reads this list, while the load check
        // below reads activity.paths.
        this.images = imagePaths;
        this.activity = activity;
        MediaUtils.logError("class==", StringHelper.newBuilder("").append(ImageAdapter.class.getSimpleName()).toString());
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        try {

            String path = images.get(position);

            // The three listeners are rebuilt on every bind so each captures the current position
            // and holder of a recycled view.
            holder.checkBox.setOnClickListener(new ImageClickListener(this, position, holder));

            holder.itemView.setOnClickListener(new ImageItemClickListener(this, position, holder));

            holder.itemView.setOnLongClickListener(new ImageLongClickListener(this, position, holder));

            // The image loads only when position falls inside activity.paths. Otherwise the
            // placeholder drawable is set directly.
            if (activity.paths.size() > 0 && position < activity.paths.size()) {

                ((h3.g_2) h3.b_2.e(context).m(images.get(position))
                        .n(R.drawable.v_ic_photo_thumb)).D(holder.thumbnail);


                // The checkbox is reset from selectedFlags both ways on every bind, so a recycled
                // view does not keep another item's tick.
                if (activity.selectedFlags[position]) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.thumbnail.setImageDrawable(activity.getResources().getDrawable(R.drawable.v_ic_photo_thumb));
                if (activity.selectedFlags[position]) {
                }
            }
        } catch (Exception e) {
            // Bind errors, including selectedFlags being shorter than images, are printed, and the
            // row stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(StringHelper.inflate(parent, R.layout.gallery_v_item_image_display, parent, false));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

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
