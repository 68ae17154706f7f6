/*
 * Shows one folder's images in a four-column grid and lets the user select some of them to share,
 * delete, cut, copy into another folder, or group as a memory. The grid's list imagePaths is the
 * same object as GalleryFolderFragment.openedFolderPaths, and the adapter reads it directly by
 * index while the selection lives in the adapter's position-keyed SparseBooleanArray. Cut and Copy
 * only record the selected paths and a paste mode in GalleryFolderFragment's static fields; a grid
 * later created for a different internal-storage folder shows Paste, and TransferFilesTask then
 * renames or copies the files off the main thread. Deletes and transfers rebuild the adapter
 * afterwards, which also drops every selection, and ask the media scanner to rescan the changed
 * paths.
 */
package com.zallerix.toitokvideoplayer.Gallery.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.media.MediaUtils;
import app.picker.BottomSheetListDialog;
import database.MomentDatabase;
import dialogs.DeleteDialog;
import dialogs.MomentDialog;
import gallery.GalleryFolderFragment;
import scanner.DeleteScanListener;
import scanner.MovedSourceScanListener;
import scanner.MovedTargetScanListener;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class GalleryGridActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Paths queued for adding to the grid; onResume appends them only while needsRefresh is true,
     * then replaces this field with a fresh empty list.
     */
    public static ArrayList<String> pendingAddPaths;
    /**
     * Paths queued for removal from the grid; onResume applies them before the queued additions,
     * under the same needsRefresh gate.
     */
    public static ArrayList<String> pendingRemovePaths;
    /**
     * Pointed at this grid's own list, the same object and not a copy, just before the viewer
     * activity is started from a tap.
     */
    public static ArrayList<String> viewerImagePaths;
    /**
     * Gate for onResume: while false the queued lists are ignored, and onResume sets it back to
     * false after applying them.
     */
    public static Boolean needsRefresh = false;
    /**
     * Replaced in onCreate by the folder fragment's list; the adapter's count, thumbnails and
     * selection lookups all index into it.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Read by the adapter on every bind and click to choose between showing check marks and
     * opening the viewer. setSelectionMode(false) clears it, but setSelectionMode(true) does not
     * set it, so callers set it to true themselves before calling.
     */
    public Boolean selectionMode = false;
    public LinearLayout bottomBar;
    public TextView countText;
    public TextView directoryText;
    public GridView gridView;
    public ImageView cutButton;
    public ImageView copyButton;
    public ImageView moreButton;
    public ImageView pasteButton;
    public ImageView deleteButton;
    public ImageView shareButton;
    public TextView selectText;
    public ImageView cancelButton;
    /**
     * Recreated after each change to imagePaths, so every rebuild also starts with an empty
     * selection.
     */
    public GalleryGridAdapter adapter;
    /**
     * Request for the bundled thumb drawable; each grid cell passes it to Glide's thumbnail() so
     * the drawable shows until the real image has loaded.
     */
    public RequestBuilder<Drawable> thumbRequest;
    /**
     * Integer.MIN_VALUE for both sides is Glide's original-size marker, so images are decoded at
     * full size; dontTransform skips transformations and ALL keeps both source and decoded data in
     * the disk cache.
     */
    public RequestOptions requestOptions;
    /**
     * Position of the last tapped cell, sent to the viewer as currentposition.
     */
    public int selectedPosition;

    static {
        // The three shared lists start empty, so the first size checks in onResume have a list to
        // read.
        viewerImagePaths = new ArrayList<>();
        pendingRemovePaths = new ArrayList<>();
        pendingAddPaths = new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Wires the header and bottom-bar buttons to this activity's onClick, binds the grid to
     * imagePaths, and then decides whether Paste is shown. The paste checks sit in a try block
     * whose early returns end onCreate; they read element zero of imagePaths and of cachedPaths,
     * so an empty folder or empty cache throws, the exception is only printed, and the Paste
     * button keeps the visibility it already had.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_gallerygrid);
        System.gc();
        // The banner container is filled only when the network is connected; offline it is set to
        // GONE so it takes no space in the layout.
        if (MediaUtils.isNetworkConnected(this)) {
            SplashLaunchActivity.addBannerAd(
                    this,
                    (RelativeLayout) findViewById(R.id.btm10)
            );
        } else {
            (findViewById(R.id.btm10)).setVisibility(View.GONE);
        }
        getIntent().getIntExtra("mediatype", 0);
        // Assigns the reference, not a copy, so every removeAll or addAll on imagePaths also
        // changes GalleryFolderFragment.openedFolderPaths.
        imagePaths = GalleryFolderFragment.openedFolderPaths;
        gridView = findViewById(R.id.gridview);
        directoryText = findViewById(R.id.tv_directory);
        selectText = findViewById(R.id.tv_select);
        cancelButton = findViewById(R.id.tv_cancel);
        countText = findViewById(R.id.tv_count);
        bottomBar = findViewById(R.id.lv_bottom);
        shareButton = findViewById(R.id.iv_share);
        deleteButton = findViewById(R.id.iv_delete);
        cutButton = findViewById(R.id.tv_cut);
        copyButton = findViewById(R.id.tv_copy);
        pasteButton = findViewById(R.id.tv_paste);
        moreButton = findViewById(R.id.tv_more);
        selectText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .dontTransform();
        thumbRequest = Glide.with(this)
                .load(R.drawable.thumb)
                .apply(requestOptions);

        // The folder name shown in the header comes from the launching intent, not from the paths
        // themselves.
        String directory = getIntent().getStringExtra("directoryname");
        directoryText.setText(directory);
        gridView.setNumColumns(4);
        // The adapter is created with no items; it takes its count and every path from imagePaths,
        // so nothing has to be added to it.
        adapter = new GalleryGridAdapter(this, R.layout.gallery_list_item_photo);
        gridView.setAdapter(adapter);

        try {
            // pasteMode is 0 when nothing is cached to paste, 1 after Cut and 2 after Copy.
            // Paste is offered only when something is cached, this folder is on internal storage,
            // and the folder differs from the cached files' folder.
            if (GalleryFolderFragment.pasteMode == 0) {
                pasteButton.setVisibility(View.GONE);
                return;
            }
            // The trailing slash makes this a directory-prefix test, so a path that only begins
            // with the same characters as the storage root, without lying inside it, does not
            // pass. The first path decides for the whole folder.
            if (!imagePaths.get(0).startsWith(Environment.getExternalStorageDirectory() + "/")) {
                pasteButton.setVisibility(View.GONE);
                return;
            }
            // Pasting into the folder the files came from is not offered
            String sourceParent = new File(GalleryFolderFragment.cachedPaths.get(0)).getParentFile().getAbsolutePath();
            String targetParent = new File(imagePaths.get(0)).getParentFile().getAbsolutePath();
            // Case is ignored, so two folders whose paths differ only in letter case count as the
            // same folder and Paste stays hidden.
            if (!sourceParent.equalsIgnoreCase(targetParent)) {
                // This is the only place Paste becomes visible, so after Cut or Copy in this grid
                // it stays hidden until a grid is created for another folder.
                pasteButton.setVisibility(View.VISIBLE);
            } else {
                pasteButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches every header and bottom-bar button by view id. Cut, Copy and Delete are refused
     * when the folder's first path is outside primary external storage, and each branch catches
     * and prints its own exceptions so a failed action leaves the activity running.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.iv_share:
                try {
                    if (adapter.getSelectedPaths().size() == 0) {
                        Toast.makeText(getApplicationContext(), "Please select images", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                        intent.setType("image/*");
                        // One Uri per selected path, in grid order, collected for EXTRA_STREAM;
                        // getSelectedPaths is rebuilt on each call, so it is recomputed for the
                        // size check and for every element.
                        ArrayList<Uri> uris = new ArrayList<>();
                        Uri uri = null;
                        for (int i = 0; i < adapter.getSelectedPaths().size(); i++) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {
                                    uri = FileProvider.getUriForFile(
                                            getApplicationContext(),
                                            getPackageName() + ".provider",
                                            new File(adapter.getSelectedPaths().get(i))
                                    );
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                uri = Uri.fromFile(new File(adapter.getSelectedPaths().get(i)));
                            }
                            uris.add(uri);
                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        // Selection is cleared before the chooser opens; the Uri list is already
                        // built, so the share is unaffected.
                        setSelectionMode(false);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Leaves selection mode and also drops any pending Cut or Copy, so no later grid
            // offers Paste for it.
            case R.id.tv_cancel:
                try {
                    selectionMode = false;
                    GalleryFolderFragment.pasteMode = 0;
                    GalleryFolderFragment.cachedPaths.clear();
                    setSelectionMode(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_copy:
                try {
                    // Paste mode 2 marks a copy. The old cached list is emptied, then replaced by
                    // a new list from getSelectedPaths, so later taps in this grid do not change
                    // what will be pasted.
                    if (imagePaths.get(0).startsWith(Environment.getExternalStorageDirectory() + "/")) {
                        GalleryFolderFragment.pasteMode = 2;
                        GalleryFolderFragment.cachedPaths.clear();
                        GalleryFolderFragment.cachedPaths = adapter.getSelectedPaths();
                        // With nothing selected the mode goes back to 0, so no folder offers Paste
                        // for an empty cache. Otherwise leaving selection mode keeps the cache,
                        // because setSelectionMode(false) touches neither cachedPaths nor
                        // pasteMode.
                        if (GalleryFolderFragment.cachedPaths.size() != 0) {
                            setSelectionMode(false);
                            return;
                        }
                        GalleryFolderFragment.pasteMode = 0;
                        Toast.makeText(getApplicationContext(), "Please select images", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Copy select only internal storage files..", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_cut:
                try {
                    // Same steps as Copy but with mode 1, which TransferFilesTask turns into a
                    // rename instead of a copy.
                    if (imagePaths.get(0).startsWith(Environment.getExternalStorageDirectory() + "/")) {
                        GalleryFolderFragment.pasteMode = 1;
                        GalleryFolderFragment.cachedPaths.clear();
                        GalleryFolderFragment.cachedPaths = adapter.getSelectedPaths();
                        if (GalleryFolderFragment.cachedPaths.size() != 0) {
                            setSelectionMode(false);
                            return;
                        }
                        GalleryFolderFragment.pasteMode = 0;
                        Toast.makeText(getApplicationContext(), "Please select images", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Move only internal storage files..", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_delete:
                try {
                    // Deletion needs at least one selected image and a confirmation; only the
                    // dialog's delete callback starts DeleteFilesTask, which reads the selection
                    // again when it runs.
                    if (imagePaths.get(0).startsWith(Environment.getExternalStorageDirectory() + "/")) {
                        try {
                            if (adapter.getSelectedPaths().size() == 0) {
                                Toast.makeText(getApplicationContext(), "Please select images", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            new DeleteDialog(new DeleteDialog.DeleteListener() {
                                @Override
                                public void onCancel(View v, Dialog dialog) {
                                    if (dialog != null) dialog.dismiss();
                                }

                                @Override
                                public void onDelete(View v, Dialog dialog) {
                                    try {
                                        // The confirmation dialog is dismissed right after the
                                        // task starts; the task puts up its own progress dialog
                                        // from onPreExecute.
                                        new DeleteFilesTask().execute(new String[0]);
                                        if (dialog != null) dialog.dismiss();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            })
                                    .show(getSupportFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Please select only internal storage files..", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Opens a one-item sheet; picking item 0 runs the memory flow, which needs more than
            // three selected images, e.g. three selected gets the 'Select 4 or more images' toast
            // and none gets 'Please select images'.
            case R.id.tv_more:
                try {
                    BottomSheetListDialog moreSheet = BottomSheetListDialog.newInstance(
                            "Jordan",
                            new String[] { "Create Memories" }
                    );
                    moreSheet.itemListener = new BottomSheetListDialog.OnItemPickedListener() {
                        @Override
                        public void onItemPicked(int which) {
                            if (which == 0) {
                                try {
                                    // This snapshot is handed to the dialog, and the stored path
                                    // for selectedImage is taken from it even if the selection
                                    // changes while the dialog is open.
                                    final ArrayList<String> selected = adapter.getSelectedPaths();
                                    if (selected.size() > 3) {
                                        new MomentDialog(new MomentDialog.MomentListener() {
                                            @Override
                                            public void onMomentCreated(View v, Dialog dialog, String text, int selectedImage) {
                                                try {
                                                    MomentDatabase db = new MomentDatabase(getApplicationContext());
                                                    db.open();
                                                    db.addMoment(text, adapter.getSelectedPaths(), selected.get(selectedImage));
                                                    db.close();
                                                    dialog.dismiss();
                                                    selectionMode = false;
                                                    setSelectionMode(false);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, selected).show(getSupportFragmentManager(), "");
                                    } else if (selected.size() == 0) {
                                        Toast.makeText(getApplicationContext(), "Please select images", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Select 4 or more images", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    moreSheet.show(getSupportFragmentManager(), "dialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The task reads pasteMode and cachedPaths itself, so this branch only starts it.
            case R.id.tv_paste:
                try {
                    new TransferFilesTask().execute(new String[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Entering selection mode discards any pending Cut or Copy: cachedPaths is emptied
            // here and pasteMode is zeroed inside setSelectionMode(true).
            case R.id.tv_select:
                try {
                    selectionMode = true;
                    GalleryFolderFragment.cachedPaths.clear();
                    setSelectionMode(true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
        }
    }

    /**
     * Switches the header between folder name plus Select and the count, Cancel and bottom bar,
     * then calls notifyDataSetChanged so every visible cell rebinds and shows or hides its check
     * mark. The nested try blocks mean a failure only prints and leaves the views as far as they
     * got.
     */
    public void setSelectionMode(Boolean enabled) {
        try {
            try {
                if (enabled) {
                    GalleryFolderFragment.pasteMode = 0;
                    directoryText.setVisibility(View.GONE);
                    selectText.setVisibility(View.GONE);
                    pasteButton.setVisibility(View.GONE);
                    countText.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    adapter.setNotifyOnChange(true);
                    adapter.notifyDataSetChanged();
                } else {
                    selectionMode = false;
                    directoryText.setVisibility(View.VISIBLE);
                    selectText.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    // Replacing the map resets every cell to unselected, so getSelectedPaths
                    // returns nothing until new taps; the count label is reset to match.
                    adapter.selectedMap = new SparseBooleanArray();
                    countText.setText("Photos Selected");
                    adapter.setNotifyOnChange(true);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (needsRefresh) {
                if (imagePaths != null) {
                    try {
                        if (pendingRemovePaths != null && pendingRemovePaths.size() != 0) {
                            try {
                                imagePaths.removeAll(pendingRemovePaths);
                                adapter = new GalleryGridAdapter(this, R.layout.gallery_list_item_photo);
                                gridView.setAdapter(adapter);
                                pendingRemovePaths.clear();
                                // Clearing first empties the old list object for anything else
                                // still holding it; the field then gets a fresh list.
                                pendingRemovePaths = new ArrayList<>();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (pendingAddPaths != null && pendingAddPaths.size() != 0) {
                            try {
                                imagePaths.addAll(pendingAddPaths);
                                adapter = new GalleryGridAdapter(this, R.layout.gallery_list_item_photo);
                                gridView.setAdapter(adapter);
                                pendingAddPaths.clear();
                                pendingAddPaths = new ArrayList<>();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reset even when both queues were empty, so later resumes do nothing until the
                // flag is set again.
                needsRefresh = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the selected files off the main thread, records which deletions succeeded, asks the
     * media scanner to rescan those paths, and in onPostExecute removes them from the grid. The
     * progress dialog is indeterminate and cannot be cancelled, so it stays up until onPostExecute
     * dismisses it.
     */
    public class DeleteFilesTask extends AsyncTask {
        public ProgressDialog progressDialog;
        /**
         * Absolute paths of files whose delete() returned true; only these are scanned and removed
         * from imagePaths.
         */
        public ArrayList<String> deletedPaths = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(
                    GalleryGridActivity.this,
                    "Delete",
                    "Delete your files",
                    true,
                    false
            );
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            int i = 0;
            try {
                ArrayList<String> paths = adapter.getSelectedPaths();
                int i2 = 0;
                while (i2 < paths.size()) {
                    File f3 = new File(paths.get(i2));
                    // A path is deleted only if it lies under primary external storage and
                    // File.delete() succeeds; e.g. with three selected and one failing, two paths
                    // are recorded and the failed image stays in the grid.
                    if (paths.get(i2).startsWith(Environment.getExternalStorageDirectory() + "/") && f3.delete()) {
                        deletedPaths.add(f3.getAbsolutePath());
                    }
                    i2++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Context applicationContext = getApplicationContext();
                // Copies the recorded paths into the String array that
                // MediaScannerConnection.scanFile takes; with nothing deleted an empty array is
                // passed.
                String[] strArr = new String[deletedPaths.size()];
                while (i < strArr.length) {
                    strArr[i] = deletedPaths.get(i);
                    i++;
                }
                // The listener receives this task; the scan completes asynchronously, possibly
                // after onPostExecute has already run.
                MediaScannerConnection.scanFile(applicationContext, strArr, null, new DeleteScanListener(this));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            try {
                progressDialog.dismiss();
                // Only the files that were really deleted leave the grid.
                imagePaths.removeAll(deletedPaths);
                // A new adapter starts with an empty selection, so positions of removed items
                // cannot mark the paths that shifted into them; setSelectionMode then restores the
                // normal header.
                adapter = new GalleryGridAdapter(GalleryGridActivity.this, R.layout.gallery_list_item_photo);
                gridView.setAdapter(adapter);
                setSelectionMode(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // pasteMode 1 moves the cached files here, 2 copies them
    public class TransferFilesTask extends AsyncTask {
        public ProgressDialog progressDialog;
        /**
         * Sources that were renamed away in a move; copies never add here, so copied originals are
         * not rescanned.
         */
        public ArrayList<String> movedSourcePaths = new ArrayList<>();
        /**
         * Destination paths of every move and copy recorded here; they are scanned and then
         * appended to the grid in onPostExecute.
         */
        public ArrayList<String> movedTargetPaths = new ArrayList<>();
        /**
         * Set when any rename returns false; it picks the move toast in onPostExecute.
         */
        public boolean moveFailed = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is created only for mode 1 or 2; onPostExecute dismisses it.
            if (GalleryFolderFragment.pasteMode == 1) {
                progressDialog = ProgressDialog.show(
                        GalleryGridActivity.this,
                        "Cut Images ",
                        "move photo files ....",
                        true,
                        false
                );
            } else if (GalleryFolderFragment.pasteMode == 2) {
                progressDialog = ProgressDialog.show(
                        GalleryGridActivity.this,
                        "Paste Imafes ",
                        "paste photo files ....",
                        true,
                        false
                );
            }
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            int i = 0;
            File parentFile = new File(imagePaths.get(0)).getParentFile();
            // pasteMode is read once here, so the branch taken cannot change while the loop runs.
            int mode = GalleryFolderFragment.pasteMode;
            if (mode == 1) {
                while (i < GalleryFolderFragment.cachedPaths.size()) {
                    try {
                        File sourceFile = new File(GalleryFolderFragment.cachedPaths.get(i));
                        if (sourceFile.exists() && parentFile.exists()) {
                            try {
                                // The target keeps the source file name. renameTo is a plain
                                // rename and can return false, for example across file systems;
                                // such files stay where they were and set moveFailed.
                                File targetFile = new File(parentFile + "/" + sourceFile.getName());
                                if (sourceFile.renameTo(targetFile)) {
                                    movedTargetPaths.add(targetFile.getAbsolutePath());
                                    movedSourcePaths.add(sourceFile.getAbsolutePath());
                                } else {
                                    moveFailed = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        try {
                            e2.printStackTrace();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                    i++;
                }
            } else if (mode == 2) {
                while (i < GalleryFolderFragment.cachedPaths.size()) {
                    try {
                        File sourceFile2 = new File(GalleryFolderFragment.cachedPaths.get(i));
                        if (sourceFile2.exists() && parentFile.exists()) {
                            try {
                                File targetFile2 = new File(parentFile + "/" + sourceFile2.getName());
                                // FileOutputStream truncates an existing file of the same name in
                                // this folder, so a copy replaces it.
                                copyFile(sourceFile2, targetFile2);
                                movedTargetPaths.add(targetFile2.getAbsolutePath());
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                        }
                    } catch (Exception e5) {
                        try {
                            e5.printStackTrace();
                        } catch (Exception e32) {
                            e32.printStackTrace();
                        }
                    }
                    i++;
                }
            }
            // New paths are scanned so the media store indexes them. onPostExecute adds them to the
            // grid, on the main thread that draws it.
            if (movedTargetPaths.size() != 0) {
                try {
                    Context applicationContext = getApplicationContext();
                    String[] strArr = movedTargetPaths.toArray(new String[movedTargetPaths.size()]);
                    MediaScannerConnection.scanFile(applicationContext, strArr, null, new MovedTargetScanListener(this));
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
            }
            // Source paths are scanned so the media store drops the files that were moved away.
            if (movedSourcePaths.size() != 0) {
                try {
                    Context applicationContext2 = getApplicationContext();
                    String[] strArr2 = movedSourcePaths.toArray(new String[movedSourcePaths.size()]);
                    MediaScannerConnection.scanFile(applicationContext2, strArr2, null, new MovedSourceScanListener(this));
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // Paste is hidden because the cache it offered is about to be emptied.
            pasteButton.setVisibility(View.GONE);
            progressDialog.dismiss();
            GalleryFolderFragment.cachedPaths.clear();
            imagePaths.addAll(movedTargetPaths);
            // The message is chosen from pasteMode, so it has to be read before pasteMode is
            // reset below.
            if (GalleryFolderFragment.pasteMode == 1) {
                try {
                    Toast.makeText(getApplicationContext(), moveFailed ? "Some images could not be moved" : "Move SuccessFully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (GalleryFolderFragment.pasteMode == 2) {
                try {
                    Toast.makeText(getApplicationContext(), "Paste SuccessFully", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            GalleryFolderFragment.pasteMode = 0;
            adapter = new GalleryGridAdapter(GalleryGridActivity.this, R.layout.gallery_list_item_photo);
            gridView.setAdapter(adapter);
            adapter.setNotifyOnChange(true);
            setSelectionMode(false);
            try {
                GalleryFolderFragment.pasteMode = 0;
                adapter = new GalleryGridAdapter(GalleryGridActivity.this, R.layout.gallery_list_item_photo);
                gridView.setAdapter(adapter);
                adapter.setNotifyOnChange(true);
                setSelectionMode(false);
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }

        /**
         * Streams file into file2 through a 64 KiB direct buffer: each read fills the buffer, flip
         * sets its limit to the bytes read and its position to 0 so write drains exactly those
         * bytes, and clear readies it for the next read. A 150 KiB file takes reads of 64, 64 and
         * 22 KiB, then read returns -1, both channels are closed and the elapsed milliseconds are
         * printed.
         */
        public final void copyFile(File file, File file2) {
            IOException e;
            long currentTimeMillis = System.currentTimeMillis();
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                FileChannel channel = fileInputStream.getChannel();
                FileChannel channel2 = fileOutputStream.getChannel();
                ByteBuffer allocateDirect = ByteBuffer.allocateDirect(64 * 1024);
                while (true) {
                    int read = channel.read(allocateDirect);
                    if (read != -1) {
                        allocateDirect.flip();
                        channel2.write(allocateDirect);
                        allocateDirect.clear();
                    } else {
                        channel2.close();
                        channel.close();
                        long currentTimeMillis2 = System.currentTimeMillis();
                        System.out.println("Time taken: " + (currentTimeMillis2 - currentTimeMillis) + " ms");
                        return;
                    }
                }
            } catch (IOException e2) {
                e = e2;
                e.printStackTrace();
            }
        }
    }

    /**
     * Supplies grid cells straight from imagePaths and keeps the selection as a
     * position-to-boolean map. Positions only mean something for the list as it was when this
     * adapter was built, which is why the activity replaces the adapter after each change to
     * imagePaths.
     */
    public class GalleryGridAdapter extends ArrayAdapter<String> {
        /**
         * Absent keys read as false in SparseBooleanArray, so a position never tapped counts as
         * unselected.
         */
        public SparseBooleanArray selectedMap = new SparseBooleanArray();
        public final LayoutInflater inflater;

        public GalleryGridAdapter(Context context, int gallery_list_item_pic) {
            super(context, gallery_list_item_pic);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The count follows imagePaths; ArrayAdapter's own item list stays empty and this
            // adapter's methods do not use it.
            return imagePaths.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gallery_list_item_photo, null);
                holder = new ViewHolder();
                holder.thumbnail = convertView.findViewById(R.id.ivPhoto);
                holder.checkBox = convertView.findViewById(R.id.rememberMeCheckBox);
                ImageView gif = convertView.findViewById(R.id.picture);
                ImageView playIcon = convertView.findViewById(R.id.ivVideoPlay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (selectionMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // The unselected icon is set first and then overwritten if the position is
                // selected, so a recycled cell never keeps a check mark from its previous
                // position.
                holder.checkBox.setImageResource(R.drawable.select_off);
                if (selectedMap.get(position)) {
                    holder.checkBox.setImageResource(R.drawable.select);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            try {
                // Loading with the adapter's context ties the request to the activity;
                // thumbRequest shows the bundled drawable until the file decodes, and loading into
                // a recycled ImageView replaces any earlier request on it.
                RequestBuilder<Drawable> request = Glide.with(getContext()).load(imagePaths.get(position));
                request = request.thumbnail(thumbRequest);
                request.into(holder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ViewHolder finalHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (selectionMode) {
                            try {
                                // Toggles this position and updates its icon directly instead of
                                // rebinding; the count is recomputed with getSelectedPaths, e.g.
                                // taps on two different images show '2 Photos Selected'.
                                boolean selected = selectedMap.get(position);
                                if (selected) {
                                    finalHolder.checkBox.setImageResource(R.drawable.select_off);
                                } else {
                                    finalHolder.checkBox.setImageResource(R.drawable.select);
                                }
                                selectedMap.put(position, !selected);
                                countText.setText(getSelectedPaths().size() + " Photos Selected");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        try {
                            // Before starting the viewer, viewerImagePaths is pointed at this
                            // grid's list and the tapped position is passed as currentposition.
                            selectedPosition = position;
                            Intent newIntent = new Intent(getApplicationContext(), GalleryImageViewerAcrivity.class);
                            newIntent.putExtra("mediatype", 1);
                            newIntent.putExtra("currentposition", selectedPosition);
                            viewerImagePaths = imagePaths;
                            startActivity(newIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        // A long press outside selection mode enters it and clears cached Cut or
                        // Copy paths. Inside selection mode it opens the memory dialog only when
                        // more than four images are selected, i.e. five or more; with four or
                        // fewer it does nothing.
                        if (selectionMode) {
                            final ArrayList<String> selected = getSelectedPaths();
                            if (selected.size() > 4) {
                                try {
                                    new MomentDialog(new MomentDialog.MomentListener() {
                                        @Override
                                        public void onMomentCreated(View v, Dialog dialog, String text, int selectedImage) {
                                            try {
                                                MomentDatabase db = new MomentDatabase(getApplicationContext());
                                                db.open();
                                                db.addMoment(text, getSelectedPaths(), selected.get(selectedImage));
                                                db.close();
                                                dialog.dismiss();
                                                selectionMode = false;
                                                setSelectionMode(false);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, selected).show(getSupportFragmentManager(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                selectionMode = true;
                                GalleryFolderFragment.cachedPaths.clear();
                                setSelectionMode(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning true consumes the long press, so the normal click listener
                        // does not also fire.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            });
            return convertView;
        }

        /**
         * Builds a new list on each call by walking imagePaths in order and keeping the paths
         * whose position is marked true, so the result follows grid order, not tap order: with
         * paths a, b, c, d and positions 3 then 1 tapped, it returns b then d. A position tapped
         * twice is stored as false and left out.
         */
        public ArrayList<String> getSelectedPaths() {
            ArrayList<String> list = new ArrayList<>();
            int i = 0;
            while (i < imagePaths.size()) {
                try {
                    if (selectedMap.get(i)) {
                        list.add(imagePaths.get(i));
                    }
                    i++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return list;
        }

        /**
         * Cached views for one cell, stored as the cell's tag so a recycled cell skips
         * findViewById.
         */
        public class ViewHolder {
            public ImageView thumbnail;
            public ImageView checkBox;
        }
    }
}
