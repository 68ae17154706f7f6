/*
 * Lists the vault albums through SelectFolderActivity.loadAlbums and moves one captured photo or
 * video, given by path in the intent, into the chosen album. LoadImagesTask reads folderName, so
 * it must hold the chosen album before the task runs; the task records the file's origin, moves
 * the file and scans the old path, then returns RESULT_OK and closes.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.R;

import java.io.File;

import app.gallery.adapter.ImageFolderAdapter;
import app.listeners.MediaScanDeleteListener;
import app.media.MediaUtils;
import database.VaultDatabase;

/**
 * Lets the user pick the vault album that a camera photo or video (extra "data": its path) is
 * moved into.
 */
public class SelectFolderImgActivity extends AppCompatActivity {
    public String folderName;
    public AsyncTask loadTask;
    public String capturedPath;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gallery_v_activity_select_folder);
        capturedPath = getIntent().getStringExtra("data");
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.v_select_album);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new ImageFolderAdapter(this, SelectFolderActivity.loadAlbums(), this));
    }

    public class LoadImagesTask extends AsyncTask<String, Integer, String> {
        @Override
        public void onPreExecute() {
            MediaUtils.showProgress(SelectFolderImgActivity.this);
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                File source = new File(capturedPath);
                String name = source.getName();
                File target = new File(MediaUtils.getTempFile(folderName), name);
                // Nothing is moved when the source is gone or the album already has a file of that
                // name.
                if (source.exists() && !target.exists()) {
                    VaultDatabase db = new VaultDatabase(SelectFolderImgActivity.this);
                    // The origin row is keyed by the name without extension, the same key
                    // HideFilesTask stores, and is written before the move.
                    SelectFolderActivity.recordOrigin(db, name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name, capturedPath);
                    db.close();
                    MediaUtils.moveFile(source, target, SelectFolderImgActivity.this);
                    // Scans the old, now vacated path, passing a MediaScanDeleteListener to
                    // receive the result.
                    MediaScannerConnection.scanFile(SelectFolderImgActivity.this, new String[]{capturedPath}, null,
                            new MediaScanDeleteListener(SelectFolderImgActivity.this, true));
                }
            } catch (Exception e) {
                // A failure is only logged; onPostExecute still reports RESULT_OK and closes.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            MediaUtils.dismissProgress();
            setResult(RESULT_OK);
            finish();
        }
    }
}
