/*
 * Binds a list of AlbumItem records to album rows in a RecyclerView, showing each album's name,
 * item count and a cover image loaded with Glide or a fallback drawable. onCreateViewHolder
 * inflates the row layout, and AlbumViewHolder looks up the row's child views once;
 * onBindViewHolder then fills them for a position. Each bind attaches new listeners: an
 * AlbumOpenListener on the whole row and an AlbumMoreMenuListener on the more button. Both
 * listeners hold this adapter and the bound album, and they reach the context and AlbumActivity
 * through the adapter's public fields.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumActivity;
import com.zallerix.toitokvideoplayer.Gallery.vault.view.RectangleImageView_width;
import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.R;

import java.util.ArrayList;

import app.media.MediaUtils;
import helpers.StringHelper;
import model.AlbumItem;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    /**
     * The constructor replaces this empty default with the list it is given; getItemCount and
     * onBindViewHolder read that list, so it must not be null.
     */
    public ArrayList<AlbumItem> albums = new ArrayList<>();
    public Context context;
    public AlbumActivity activity;

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public TextView count;
        public RectangleImageView_width thumbnail;
        public TextView title;
        public ImageView moreButton;

        /**
         * Looks up the title, count, thumbnail and more-button views once per inflated row, so
         * each bind only sets values on them.
         */
        public AlbumViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.title = view.findViewById(R.id.txt_title);
            this.count = view.findViewById(R.id.tvcount_images);
            this.thumbnail = view.findViewById(R.id.iv_thumb);
            this.moreButton = view.findViewById(R.id.im_more);
        }
    }

    public AlbumAdapter(Context context, ArrayList<AlbumItem> albums, AlbumActivity activity) {
        this.context = context;
        this.albums = albums;
        this.activity = activity;
        MediaUtils.logError("class==", StringHelper.newBuilder("").append(AlbumAdapter.class.getSimpleName()).toString());
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AlbumViewHolder(StringHelper.inflate(viewGroup, R.layout.gallery_v_item_album, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, int position) {
        try {
            final AlbumItem album = albums.get(position);
            // With a null name the title text is not touched, so a recycled row keeps the title it
            // showed before.
            if (album.name != null) {
                holder.title.setText(album.name);
            }
            // The count is shown as decimal text, for example 12 shows "12" and 0 shows "0".
            if (album.count != 0) {
                holder.count.setText(album.count + "");
            } else {
                holder.count.setText("0");
            }

            if (album.coverPath != null) {
                Glide.with(context).load(album.coverPath)
                        .placeholder(R.drawable.v_ic_photo_thumb).into(holder.thumbnail);
            } else {
                // When there is no thumbnail path, row 1 gets the video drawable and other rows the
                // photo drawable, after any earlier load into this recycled row is cleared.
                Glide.with(context).clear(holder.thumbnail);
                if (position == 1) {
                    holder.thumbnail.setImageDrawable(context.getDrawable(R.drawable.v_ic_video_thumb));
                } else {
                    holder.thumbnail.setImageDrawable(context.getDrawable(R.drawable.v_ic_photo_thumb));
                }
            }

            // Both listeners are replaced on every bind, so a recycled row acts on the album it
            // now shows.
            holder.itemView.setOnClickListener(new AlbumOpenListener(this, album));
            holder.moreButton.setOnClickListener(new AlbumMoreMenuListener(this, holder, album));

        } catch (Exception e) {
            // An exception during binding is printed, and the row may be left partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
