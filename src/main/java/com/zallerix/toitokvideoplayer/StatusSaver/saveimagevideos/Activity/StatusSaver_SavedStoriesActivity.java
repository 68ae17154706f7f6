/*
 * Lists the files from StatusFiles.listSaved with StatusAdapter in the shared list layout, and
 * handles back itself.
 */
package com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Adapter.StatusAdapter;
import com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.StatusFiles;

import java.io.File;
import java.util.List;

/**
 * The saved copies. Opened from the status saver home with "callingactivity" = "maincall", back
 * returns there; from anywhere else back opens the status saver home.
 */
public class StatusSaver_SavedStoriesActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statussaver_activity_list);
        ((TextView) findViewById(R.id.title)).setText("Saved Stories");
        List<File> files = StatusFiles.listSaved();
        // The empty view shows only when listSaved returns no files.
        findViewById(R.id.empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView = findViewById(R.id.status_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // false is the flag value that tells this list apart from the recent-stories one.
        recyclerView.setAdapter(new StatusAdapter(this, files, false));
    }

    @Override
    public void onBackPressed() {
        // With the constant on the left, a missing extra compares false, so back then opens
        // StatusSaver_MainActivity too.
        if (!"maincall".equals(getIntent().getStringExtra("callingactivity"))) {
            startActivity(new Intent(this, StatusSaver_MainActivity.class));
        }
        // finish runs in both cases, so this screen does not stay on the stack after back.
        finish();
    }
}
