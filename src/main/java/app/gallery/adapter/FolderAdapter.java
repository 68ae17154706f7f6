/*
 * Feeds a RecyclerView of album folders for SelectFolderActivity, binding each AlbumItem in the
 * list to a row with its name, item count and a cover thumbnail loaded through Glide. Tapping a
 * row hands that row's holder to a FolderHideClickListener. The listener reads the folder name
 * back from the row's text and starts the activity's hide task for the files already selected
 * there.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.SelectFolderActivity;
import com.zallerix.toitokvideoplayer.R;

import java.util.ArrayList;

import model.AlbumItem;
import app.media.MediaUtils;
import helpers.StringHelper;

public class FolderAdapter extends RecyclerView.Adapter {
    public SelectFolderActivity activity;
    public Context context;
    /**
     * Replaced by the constructor's list, which the adapter holds directly, so changes the caller
     * makes to it show only after a notify call.
     */
    public ArrayList<AlbumItem> folders = new ArrayList<>();

    public FolderAdapter(Context context2, ArrayList<AlbumItem> list, SelectFolderActivity selectFolderActivity) {
        this.context = context2;
        this.folders = list;
        this.activity = selectFolderActivity;
        MediaUtils.logError("class==", "" + FolderAdapter.class.getSimpleName());
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
        // Any exception while binding is printed and swallowed, leaving the row only as far bound
        // as it got.
        try {
            AlbumItem albumItem = this.folders.get(i);
            // A null name leaves the previous text of a recycled holder in place.
            if (albumItem.name != null) {
                folderViewHolder.nameText.setText(albumItem.name);
            }
            // Both branches show the count as text, e.g. 12 becomes "12" and 0 becomes "0";
            // appending the empty string changes nothing.
            if (albumItem.count != 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(albumItem.count);
                sb.append("");
                folderViewHolder.countText.setText(sb.toString());
            } else {
                folderViewHolder.countText.setText("0");
            }
            if (albumItem.coverPath != null) {
                Glide.with(this.context).load(albumItem.coverPath).placeholder((int) R.drawable.v_ic_photo_thumb).into(folderViewHolder.thumbView);
            } else {
                // Clearing first cancels any Glide load still pending for this recycled view, so
                // that load cannot later overwrite the fallback drawable set next.
                Glide.with(this.context).clear(folderViewHolder.thumbView);
                ImageView imageView = folderViewHolder.thumbView;
                Context context2 = this.context;
                imageView.setImageDrawable(context2.getDrawable(i == 1 ? R.drawable.v_ic_video_thumb : R.drawable.v_ic_photo_thumb));
            }
            // A new listener per bind ties the click to this holder, whose name text the listener
            // reads.
            folderViewHolder.rootView.setOnClickListener(new FolderHideClickListener(this, folderViewHolder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same gallery item layout; the view type argument is not consulted.
        return new FolderViewHolder(StringHelper.inflate(viewGroup, (int) R.layout.gallery_v_item_gallery, viewGroup, false));
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public TextView countText;
        public ImageView thumbView;

        public FolderViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.nameText = (TextView) view.findViewById(R.id.txt_folderName);
            this.countText = (TextView) view.findViewById(R.id.txt_folderPic);
            this.thumbView = (ImageView) view.findViewById(R.id.iv_photo);
        }
    }

}
