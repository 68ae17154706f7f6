/*
 * Lists the status files from StatusFiles.listStatuses in a vertical RecyclerView through
 * StatusAdapter, and shows the empty view when there are none.
 */
package com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Activity;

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

/** The statuses found in the messaging app's status folders, newest first, each with Save. */
public class StatusSaver_RecentStoriesActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statussaver_activity_list);
        ((TextView) findViewById(R.id.title)).setText("Recent Stories");
        List<File> files = StatusFiles.listStatuses();
        // The list is read once, in onCreate, so files that appear later show up only when the
        // screen is opened again.
        findViewById(R.id.empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView = findViewById(R.id.status_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // true marks these as status files; the saved screen passes false to the same adapter.
        recyclerView.setAdapter(new StatusAdapter(this, files, true));
    }
}
