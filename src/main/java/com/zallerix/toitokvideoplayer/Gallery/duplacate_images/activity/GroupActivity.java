/*
 * Finds byte-identical images among the media store's entries and lets the user delete the extra
 * copies. A background thread queries the paths and groups them, first by file length and then by
 * MD5 of the content, and hands the groups to the UI thread, which ticks every file but the first
 * of each group. groups, checked and rows are shared state changed only on the UI thread; rows is
 * the flat list the adapter shows, and refresh rebuilds it from groups. Deleting removes the
 * ticked files, then drops groups that no longer hold two files.
 */
package com.zallerix.toitokvideoplayer.Gallery.duplacate_images.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dialogs.DeleteDialog;

/**
 * Duplicate photo finder: the device's images are grouped by file size, then by MD5 of their
 * content; each group of two or more identical files is listed with all but its first file
 * ticked, and Delete removes the ticked files (internal storage only).
 */
public class GroupActivity extends AppCompatActivity {
    /**
     * Each inner list holds two or more paths with identical content, in the order they were
     * found.
     */
    public final List<List<String>> groups = new ArrayList<>();
    /**
     * Paths ticked for deletion; being a set, ticking the same row twice has no effect.
     */
    public final HashSet<String> checked = new HashSet<>();
    /**
     * Flattened copy of groups in the same order; the adapter's row positions index this list.
     */
    public final ArrayList<String> rows = new ArrayList<>();
    public ListView listView;
    public View progress, emptyText, deleteButton;
    public GroupAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_group);
        listView = findViewById(R.id.group_list);
        progress = findViewById(R.id.progress);
        emptyText = findViewById(R.id.tv_empty);
        deleteButton = findViewById(R.id.btn_delete);
        adapter = new GroupAdapter();
        listView.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteDialog(new DeleteDialog.DeleteListener() {
                    @Override
                    public void onDelete(View view, Dialog dialog) {
                        deleteChecked();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show(getSupportFragmentManager(), "");
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Hashing reads every candidate file in full, so it runs off the UI thread and
                // only the result is applied on it.
                final List<List<String>> found = findDuplicates(queryImages());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        groups.addAll(found);
                        for (List<String> group : groups) {
                            // Leaves the first file of each group unticked so the default delete
                            // keeps one copy: a group of three starts with two ticked.
                            checked.addAll(group.subList(1, group.size()));
                        }
                        progress.setVisibility(View.GONE);
                        refresh();
                    }
                });
            }
        }).start();
    }

    public List<String> queryImages() {
        List<String> paths = new ArrayList<>();
        // Only the DATA column, the file path, is read, and with no selection every image row
        // comes back.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    /** Groups of two or more existing files with equal size and equal content hash. */
    public static List<List<String>> findDuplicates(List<String> paths) {
        Map<Long, List<String>> bySize = new LinkedHashMap<>();
        for (String path : paths) {
            File file = new File(path);
            // Rows whose path is not an existing regular file are skipped.
            if (!file.isFile()) {
                continue;
            }
            List<String> same = bySize.get(file.length());
            if (same == null) {
                bySize.put(file.length(), same = new ArrayList<>());
            }
            // Drops a path the query repeated, so one file never counts as its own duplicate.
            if (!same.contains(path)) {
                same.add(path);
            }
        }
        List<List<String>> result = new ArrayList<>();
        for (List<String> sameSize : bySize.values()) {
            // A size held by one file cannot have a duplicate, so that file is never hashed: sizes
            // 10, 10 and 20 hash only the two files of size 10.
            if (sameSize.size() < 2) {
                continue;
            }
            Map<String, List<String>> byHash = new LinkedHashMap<>();
            for (String path : sameSize) {
                String hash = md5(path);
                // A file that can't be read is left out of every group.
                if (hash == null) {
                    continue;
                }
                List<String> same = byHash.get(hash);
                if (same == null) {
                    byHash.put(hash, same = new ArrayList<>());
                }
                same.add(path);
            }
            for (List<String> group : byHash.values()) {
                // Equal size alone is not enough; files end up together only when their hashes
                // match as well.
                if (group.size() > 1) {
                    result.add(group);
                }
            }
        }
        return result;
    }

    public static String md5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 64 KB chunks so a large file is hashed without loading it whole.
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // Hex of the 16-byte digest read as a positive number; leading zeros are dropped, but
            // each digest still gives its own string, so comparing hashes stays exact.
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Deletes the ticked files under internal storage, then drops groups left with one file. */
    public void deleteChecked() {
        ArrayList<String> deleted = new ArrayList<>();
        for (String path : new ArrayList<>(checked)) {
            // Only files under the primary external storage directory are deleted; other ticked
            // paths, and files whose delete fails, stay ticked and listed.
            if (path.startsWith(Environment.getExternalStorageDirectory() + "/") && new File(path).delete()) {
                deleted.add(path);
            }
        }
        checked.removeAll(deleted);
        // Walks backwards so that removing group i does not shift the groups still to visit.
        for (int i = groups.size() - 1; i >= 0; i--) {
            groups.get(i).removeAll(deleted);
            // A group with one file left has no duplicate any more, so its last file is unticked
            // and the group dropped: a, b, c with b and c deleted leaves a alone, and the group
            // goes away.
            if (groups.get(i).size() < 2) {
                checked.removeAll(groups.get(i));
                groups.remove(i);
            }
        }
        // Scanning the deleted paths lets the media store drop their entries.
        MediaScannerConnection.scanFile(getApplicationContext(), deleted.toArray(new String[0]), null, null);
        refresh();
    }

    public void refresh() {
        rows.clear();
        for (List<String> group : groups) {
            rows.addAll(group);
        }
        // With no groups the empty message shows and the Delete button is hidden.
        emptyText.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan returning the index of the group holding path, or -1; rows is built from groups,
     * so getView finds a group for each row.
     */
    public int groupOf(String path) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).contains(path)) {
                return i;
            }
        }
        return -1;
    }

    /** One row per file; the first file of a group also shows the group's title. */
    public class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(GroupActivity.this).inflate(R.layout.gallery_group_item, parent, false);
            }
            final String path = rows.get(position);
            List<String> group = groups.get(groupOf(path));
            TextView title = convertView.findViewById(R.id.tv_group);
            // The title shows only on a group's first row, giving each group one heading.
            title.setVisibility(group.get(0).equals(path) ? View.VISIBLE : View.GONE);
            // Group numbers are 1-based, so the third group reads Group 3.
            title.setText("Group " + (groupOf(path) + 1) + " · " + group.size() + " identical photos");
            ((TextView) convertView.findViewById(R.id.tv_path)).setText(path);
            Glide.with(GroupActivity.this).load(path).into((ImageView) convertView.findViewById(R.id.iv_thumb));
            CheckBox box = convertView.findViewById(R.id.cb_select);
            // The old listener is removed first; otherwise setChecked on a recycled row would fire
            // it and change checked for a different path.
            box.setOnCheckedChangeListener(null);
            box.setChecked(checked.contains(path));
            box.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    checked.add(path);
                } else {
                    checked.remove(path);
                }
            });
            return convertView;
        }
    }
}
