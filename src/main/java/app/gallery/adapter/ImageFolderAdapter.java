/*
 * Lists album folders for SelectFolderImgActivity, binding each AlbumItem's name, count and
 * Glide-loaded cover into a gallery item row. Tapping a row passes its holder to an
 * ImageFolderClickListener. That listener takes the folder name from the row's text and starts the
 * activity's image loading task.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.SelectFolderImgActivity;
import com.zallerix.toitokvideoplayer.R;

import java.util.ArrayList;

import model.AlbumItem;
import app.media.MediaUtils;
import helpers.StringHelper;

public class ImageFolderAdapter extends RecyclerView.Adapter {
    public SelectFolderImgActivity activity;
    public Context context;
    /**
     * Overwritten by the constructor's list, which the adapter holds directly.
     */
    public ArrayList<AlbumItem> folders = new ArrayList<>();

    public ImageFolderAdapter(Context context2, ArrayList<AlbumItem> list, SelectFolderImgActivity selectFolderActivity) {
        this.context = context2;
        this.folders = list;
        this.activity = selectFolderActivity;
        MediaUtils.logError("class==", "" + ImageFolderAdapter.class.getSimpleName());
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageFolderViewHolder folderViewHolder = (ImageFolderViewHolder) viewHolder;
        // Exceptions during binding are printed and dropped, leaving the row partly bound.
        try {
            AlbumItem albumItem = this.folders.get(i);
            // As with the name, a zero count or a null cover path sets nothing, so a recycled row
            // keeps the text or image it showed before.
            if (albumItem.name != null) {
                folderViewHolder.nameText.setText(albumItem.name);
            }
            if (albumItem.count != 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(albumItem.count);
                sb.append("");
                folderViewHolder.countText.setText(sb.toString());
            }
            if (albumItem.coverPath != null) {
                // Glide shows the photo placeholder until the cover loads.
                Glide.with(this.context).load(albumItem.coverPath).placeholder((int) R.drawable.v_ic_photo_thumb).into(folderViewHolder.thumbView);
            }
            // Each bind attaches a new listener tied to this holder.
            folderViewHolder.rootView.setOnClickListener(new ImageFolderClickListener(this, folderViewHolder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // All rows inflate the same layout that FolderAdapter uses; viewType is not consulted.
        return new ImageFolderViewHolder(StringHelper.inflate(viewGroup, (int) R.layout.gallery_v_item_gallery, viewGroup, false));
    }

    /**
     * Caches the row's views once, found by id in the inflated layout.
     */
    public class ImageFolderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public TextView countText;
        public ImageView thumbView;

        public ImageFolderViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.nameText = (TextView) view.findViewById(R.id.txt_folderName);
            this.countText = (TextView) view.findViewById(R.id.txt_folderPic);
            this.thumbView = (ImageView) view.findViewById(R.id.iv_photo);
        }
    }
}
