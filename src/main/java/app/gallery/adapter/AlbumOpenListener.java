/*
 * Starts AlbumPhotoActivity for one album and passes the album name as the "title" extra. If the
 * floating menu that AlbumActivity keeps in a static field is open, it is closed first.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumActivity;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumPhotoActivity;

import model.AlbumItem;

/**
 * Opens the album's photo screen, closing the floating menu first when it is open.
 */
public class AlbumOpenListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final AlbumItem album;

    public AlbumOpenListener(AlbumAdapter adapter, AlbumItem album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View view) {
        // The static fabMenu must already be set by AlbumActivity, or this check throws before the
        // new screen starts.
        if (AlbumActivity.fabMenu.isOpened()) {
            AlbumActivity.fabMenu.close(true);
        }
        Intent intent = new Intent(adapter.context, AlbumPhotoActivity.class);
        intent.putExtra("title", album.name);
        adapter.context.startActivity(intent);
    }
}
