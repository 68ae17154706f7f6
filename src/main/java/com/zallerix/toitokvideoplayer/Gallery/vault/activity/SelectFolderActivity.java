/*
 * Lists the vault albums and hides chosen gallery items into one of them. loadAlbums builds the
 * list from the directories in the vault's temp directory, and recordOrigin stores where each file
 * came from. HideFilesTask reads folderName and the selectedFiles indices into
 * ImageDisplayActivity.mediaItems, moves each file into the album and removes its media store
 * rows, then returns result code 222 and closes. SelectFolderImgActivity reuses both static
 * helpers.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

import app.gallery.adapter.FolderAdapter;
import app.media.MediaUtils;
import database.VaultDatabase;
import model.AlbumItem;
import model.MediaItem;

/**
 * Lets the user pick the vault album that the items chosen in ImageDisplayActivity (extra "data":
 * their indices in ImageDisplayActivity.mediaItems) are hidden into.
 */
public class SelectFolderActivity extends AppCompatActivity {
    public String folderName;
    public ArrayList<Integer> selectedFiles;
    public AsyncTask hideTask;

    /** One AlbumItem per directory under MediaUtils.getTempDir(), as AlbumActivity lists them. */
    static ArrayList<AlbumItem> loadAlbums() {
        ArrayList<AlbumItem> albums = new ArrayList<>();
        File[] dirs = MediaUtils.getTempDir().listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    AlbumItem album = new AlbumItem();
                    // Every dot is removed from the shown name, so a directory named .Holiday is
                    // listed as Holiday.
                    album.name = dir.getName().replace(".", "");
                    File[] files = dir.listFiles();
                    // Cover is the first entry listed and count the number of entries; an empty or
                    // unlistable directory leaves both unset.
                    if (files != null && files.length > 0) {
                        album.coverPath = files[0].getAbsolutePath();
                        album.count = files.length;
                    }
                    albums.add(album);
                }
            }
        }
        return albums;
    }

    /** Adds the IMAGE_VIDEO row that lets unhide put the file back where it was. */
    static void recordOrigin(VaultDatabase db, String baseName, String originalPath) {
        ContentValues values = new ContentValues();
        // The base name is stored as both id and name, next to the path the file had before it was
        // hidden.
        values.put("id", baseName);
        values.put("name", baseName);
        values.put("path", originalPath);
        db.getWritableDatabase().insert("IMAGE_VIDEO", null, values);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gallery_v_activity_select_folder);
        // A missing extra gives an empty list, and the task then hides nothing.
        selectedFiles = (ArrayList<Integer>) getIntent().getSerializableExtra("data");
        if (selectedFiles == null) {
            selectedFiles = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.v_select_album);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new FolderAdapter(this, loadAlbums(), this));
    }

    public class HideFilesTask extends AsyncTask<String, Integer, String> {
        public ProgressDialog progressDialog = new ProgressDialog(SelectFolderActivity.this);
        public int done = 0;

        @Override
        public void onPreExecute() {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Hiding(0/" + selectedFiles.size() + ")");
            progressDialog.setCancelable(false);
            progressDialog.setMax(selectedFiles.size());
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            // The album directory is created if needed before any file is moved into it.
            File albumDir = MediaUtils.getTempFile(folderName);
            albumDir.mkdirs();
            VaultDatabase db = new VaultDatabase(SelectFolderActivity.this);
            ContentResolver resolver = getContentResolver();
            for (int index : selectedFiles) {
                try {
                    MediaItem item = ImageDisplayActivity.mediaItems.get(index);
                    File source = new File(item.path);
                    String name = source.getName();
                    // The extension is cut only when the dot is not the first character: IMG_1.jpg
                    // gives IMG_1, while .nomedia stays whole.
                    String baseName = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
                    File target = new File(albumDir, name);
                    // A file of the same name already in the album is left where it is.
                    if (source.exists() && !target.exists()) {
                        // The origin row is written before the move, so it is already there once
                        // the file has left its old place.
                        recordOrigin(db, baseName, item.path);
                        MediaUtils.moveFile(source, target, SelectFolderActivity.this);
                        // A missing MIME type counts as an image.
                        boolean video = item.mimeType != null && item.mimeType.startsWith("video");
                        Uri thumbs = video ? MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI : MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
                        Uri media = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        // Removes the item's thumbnail rows, then its media row by id, so the
                        // media store stops listing the hidden file.
                        resolver.delete(thumbs, (video ? "video_id" : "image_id") + " = ?", new String[]{"" + item.id});
                        resolver.delete(ContentUris.withAppendedId(media, item.id), null, null);
                        MediaUtils.deleteMediaFile(SelectFolderActivity.this, item.path);
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{item.path}, null, null);
                    }
                } catch (Exception e) {
                    // A failing item is logged and skipped; the loop goes on with the next index.
                    e.printStackTrace();
                }
                // Counted for each index whether hidden, skipped or failed, so the bar reaches its
                // maximum of selectedFiles.size().
                done++;
                publishProgress(done);
            }
            db.close();
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            progressDialog.setMessage("Hiding(" + done + "/" + selectedFiles.size() + ")");
            progressDialog.setProgress(done);
        }

        @Override
        public void onPostExecute(String result) {
            progressDialog.dismiss();
            // The caller gets code 222 however many files were actually hidden.
            setResult(222);
            finish();
        }
    }
}
