/*
 * Runs when the user confirms a folder delete. It clears a stored flag for the "Photos" or
 * "Videos" folder, removes the folder under external storage and reloads the album screen. For the
 * reload, AlbumActivity's static album list and its files list are replaced with empty lists
 * before a new AlbumLoadTask runs, so the load starts from nothing.
 */
package app.gallery.adapter;

import android.content.DialogInterface;
import android.os.Environment;

import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumActivity;

import java.io.File;
import java.util.ArrayList;

import helpers.StringHelper;

public class DeleteFolderListener implements DialogInterface.OnClickListener {
    public final AlbumAdapter adapter;
    public final String folderName;

    public DeleteFolderListener(AlbumAdapter adapter, String folderName) {
        this.adapter = adapter;
        this.folderName = folderName;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        if (folderName.equals("Photos")) {
            // Mode 0 is the private mode for the "lockpin" preferences. The flag is written with
            // apply, so it is saved in the background.
            adapter.context.getSharedPreferences("lockpin", 0).edit().putBoolean("photo", false).apply();
        }
        if (folderName.equals("Videos")) {
            adapter.context.getSharedPreferences("lockpin", 0).edit().putBoolean("video", false).apply();
        }
        File file = new File(Environment.getExternalStorageDirectory(), StringHelper.joinPath("/.UserData/.PrivateSystemFile/.TeporaryData/.", this.folderName));
        if (file.exists()) {
            // File.delete removes a directory only when it has no entries.
            file.delete();
        }
        // Clear the album lists and load them again
        AlbumActivity activity = adapter.activity;
        AlbumActivity.albums = new ArrayList<>();
        activity.files = new ArrayList<>();
        activity.new AlbumLoadTask().execute(new String[0]);
        dialogInterface.dismiss();
    }
}
