/*
 * On a tap on a folder row, copies the row's displayed name into the activity's folderName and
 * then starts a new LoadImagesTask with no arguments, keeping the returned task in loadTask.
 */
package app.gallery.adapter;

import android.view.View;

public class ImageFolderClickListener implements View.OnClickListener {
    public final ImageFolderAdapter adapter;
    public final ImageFolderAdapter.ImageFolderViewHolder holder;

    public ImageFolderClickListener(ImageFolderAdapter imageFolderAdapter, ImageFolderAdapter.ImageFolderViewHolder imageFolderViewHolder) {
        this.adapter = imageFolderAdapter;
        this.holder = imageFolderViewHolder;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.folderName = holder.nameText.getText().toString();
        adapter.activity.loadTask = adapter.activity.new LoadImagesTask().execute(new String[0]);
    }
}
