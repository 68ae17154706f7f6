/*
 * Shows the files of one vault album folder, named by the "title" extra, in a four-column grid.
 * LoadImagesTask fills imagePaths in the background, and updateView then builds the adapter on
 * that list. Items picked into the static selectedPositions list can be shared, restored to where
 * they came from, or deleted; restore and delete run as AsyncTasks that remove entries from
 * imagePaths and the database, then refresh the grid. The floating buttons start camera or video
 * capture, open GalleryActivity for request 777, or open a new-folder dialog. imagePaths,
 * selectedPositions, checkedStates and fileCount are read and written by the UI thread and by the
 * tasks, and every position indexes into imagePaths.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CancelDeleteTaskListener;
import app.listeners.CancelPhotoDialogClickListener;
import app.listeners.CancelRestoreTaskListener;
import app.listeners.CreatePhotoFolderClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.RestoreMissingSourceScanListener;
import app.listeners.RestoreRetryScanListener;
import app.listeners.RestoreToOriginalScanListener;
import app.listeners.RestoreToSharedFolderScanListener;
import app.listeners.RestoreUnrecordedScanListener;
import app.listeners.StartDeleteDialogListener;

import app.gallery.adapter.ImageAdapter;
import app.media.MediaUtils;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import database.VaultDatabase;
import model.VaultImageEntry;
import repository.ImageRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * One onClick handler serves every button and icon registered in onCreate, dispatching on the view
 * id.
 */
public class AlbumPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are the request codes for the camera intents; onActivityResult matches them.
     */
    private static final int CAPTURE_PHOTO = 2;
    private static final int CAPTURE_VIDEO = 101;

    /**
     * These result codes are matched in onActivityResult. 121 and 141 delete the returned item and
     * reload, 444 finishes, and 666 on request 777 finishes. 121 (deleted) and 141 (unhidden) come
     * from FullScreenViewActivity; 444 (folders hidden), 555 (hiding stopped part-way) and 666
     * (picked files hidden) come from GalleryActivity.
     */
    private static final int RESULT_DELETED = 121;
    private static final int RESULT_UNHIDDEN = 141;
    private static final int RESULT_FOLDERS_HIDDEN = 444;
    private static final int RESULT_FILES_HIDDEN = 666;
    private static final int RESULT_HIDE_STOPPED = 555;
    public RecyclerView recyclerView;
    public VaultDatabase database;
    public FloatingActionButton folderFab, videoFab, cameraFab, photoVideoFab;
    public FloatingActionMenu fabMenu;
    public LinearLayout emptyLayout;
    public LinearLayout picContainer;
    /**
     * First set to the capture folder, then to the file in that folder whose name matches
     * imageName or videoName once the camera returns.
     */
    public File currentFile;
    /**
     * Generated when a capture starts and compared with directory entries in onActivityResult, so
     * they must still hold the same values when the camera app returns.
     */
    public String imageName, videoName;
    public TextView titleText;
    public String title;
    public ImageView backIcon, checkAllIcon, unhideIcon, deleteIcon, shareIcon;
    public LinearLayout selectionMenu;
    /**
     * Read by the check-all icon: when true, a tap selects every item and resets this to false, so
     * the next tap clears the selection. The restore and delete tasks also reset it to false.
     */
    public boolean allChecked = false;
    public boolean selectMode;
    /**
     * Indices into imagePaths. Being static, it belongs to the class rather than to one screen
     * instance. Back, check-all, reloads and the task callbacks clear or replace it.
     */
    public static ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    public ImageAdapter adapter;

    /**
     * Absolute paths in the order listFiles returned them. The adapter is built on this same list
     * object, so removing an entry shifts every later position down by one.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();

    public File albumDir;
    /**
     * Length of the last listing. After a restore or delete it is not lowered, so checkedStates is
     * re-created at the size from the last load.
     */
    public int fileCount;

    public File[] files;
    /**
     * fileCount is still 0 when this initializer runs, so the array starts empty until
     * LoadImagesTask or a reset replaces it.
     */
    public boolean checkedStates[] = new boolean[fileCount];
    /**
     * Set by the restore button. onPause cancels whatever it holds, and the delete dialog's cancel
     * listener forwards to it.
     */
    public AsyncTask currentTask;

    /**
     * ACTIVITY LIFECYCLE METHODS **
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_v_activity_album_photo);

        // When ads apply, a banner is placed in the bottom container; otherwise that container is
        // hidden so it takes no space.
        if (MediaUtils.shouldShowAds(this)) {
            SplashLaunchActivity.addBannerAd(this,
                    (RelativeLayout) findViewById(R.id.btm10));
        } else {
            ((RelativeLayout) findViewById(R.id.btm10)).setVisibility(View.GONE);
        }

        MediaUtils.log("class==", "" + AlbumPhotoActivity.class.getSimpleName());
        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menubtn);
        folderFab = (FloatingActionButton) findViewById(R.id.fab_folder);
        videoFab = (FloatingActionButton) findViewById(R.id.fab_video);
        cameraFab = (FloatingActionButton) findViewById(R.id.fab_camera);
        photoVideoFab = (FloatingActionButton) findViewById(R.id.fab_photo_video);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        emptyLayout = (LinearLayout) findViewById(R.id.iv_emptyFolder);
        picContainer = (LinearLayout) findViewById(R.id.lnr_pic);
        // Starts in the empty state. updateView switches to the grid once paths are loaded.
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        picContainer.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.txt_title);
        checkAllIcon = (ImageView) findViewById(R.id.iv_checkAll);
        selectionMenu = (LinearLayout) findViewById(R.id.lnr_menuLayout);
        unhideIcon = (ImageView) findViewById(R.id.iv_unhide);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        database = new VaultDatabase(this);
        // The title is both the heading and the folder name that LoadImagesTask passes to
        // MediaUtils.getAlbumFolder. Without the extra, title stays null.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            titleText.setText(title);
        }
        folderFab.setOnClickListener(this);
        videoFab.setOnClickListener(this);
        cameraFab.setOnClickListener(this);
        photoVideoFab.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        checkAllIcon.setOnClickListener(this);
        unhideIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // execute() runs onPreExecute right away and the listing later on a worker thread. The
        // updateView call below therefore usually sees an empty list, and onPostExecute calls
        // updateView again with the loaded paths.
        new LoadImagesTask()
                .execute();
        updateView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) makes the task run onCancelled instead of onPostExecute. The running loops
        // see it through isCancelled after the item in hand.
        if (currentTask != null) {
            currentTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only closes an open FAB menu and then still clears any selection. With
        // the menu closed and nothing selected, the screen finishes with result 111. Otherwise
        // selection mode is cleared and the screen stays open.
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
        } else {
            if (selectedPositions.size() == 0) {
                setResult(111);
                finish();
                return;
            }
        }

        Arrays.fill(checkedStates, false);
        selectedPositions.clear();
        selectMode = false;
        selectionMenu.setVisibility(View.GONE);
        checkAllIcon.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true only when CAMERA, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are all
     * granted. Otherwise it requests all three with request code 0 and returns false, so the
     * capture click is dropped and must be repeated once access is granted.
     */
    public final boolean checkPermissions() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED)) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 0);
            return false;
        }
    }

    /**
     * The authority is the package name plus ".provider", and it has to match a FileProvider
     * declared for the app. The share action builds its URIs the same way.
     */
    public Uri getFileUri(File file, Context context) {
        // from API 24 on, file:// URIs cannot be handed to other apps
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        } else {
            return FileProvider.getUriForFile(context, context.getApplicationContext()
                    .getPackageName() + ".provider", file);
        }
    }

    /**
     * The checks below are independent ifs, not an else chain, so more than one branch can act on
     * the same result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        int j;
        String strFullPath, strFileTitle, n;
        if (requestCode == 777
                && resultCode == RESULT_FILES_HIDDEN) {
            finish();
        }
        // RESULT_FOLDERS_HIDDEN closes this screen whatever the request code was.
        if (resultCode == RESULT_FOLDERS_HIDDEN) {
            finish();
        }
        // Request 1 is matched here. Its "result" extra carries the item's index into imagePaths
        // as a string.
        if (requestCode == 1) {
            if (resultCode == RESULT_DELETED) {
                j = Integer.parseInt(i.getStringExtra("result"));
                strFullPath = imagePaths.get(j);
                File file = new File(strFullPath);
                // For "/x/IMG_1.png", n is "IMG_1.png" and strFileTitle is "IMG_1". A name with no
                // dot is kept whole.
                n = strFullPath.substring(strFullPath.lastIndexOf("/") + 1);
                strFileTitle = n.lastIndexOf('.') > 0 ? n.substring(0, n.lastIndexOf('.')) : n;
                //now delete this file
                file.delete();
                //reset arrays
                selectedPositions = new ArrayList<Integer>();
                imagePaths = new ArrayList<String>();
                database = new VaultDatabase(this);
                files = null;
                fileCount = 0;
                checkedStates = new boolean[fileCount];
                new LoadImagesTask().execute();
            }
            // Handled exactly like RESULT_DELETED: the file is deleted and the album reloaded.
            if (resultCode == RESULT_UNHIDDEN) {
                j = Integer.parseInt(i.getStringExtra("result"));
                strFullPath = imagePaths.get(j);
                File file = new File(strFullPath);
                n = strFullPath.substring(strFullPath.lastIndexOf("/") + 1);
                strFileTitle = n.lastIndexOf('.') > 0 ? n.substring(0, n.lastIndexOf('.')) : n;
                //now delete this file
                file.delete();
                //reset arrays
                selectedPositions = new ArrayList<Integer>();
                imagePaths = new ArrayList<String>();
                database = new VaultDatabase(this);
                files = null;
                fileCount = 0;
                checkedStates = new boolean[fileCount];
                new LoadImagesTask().execute();
            }
        }
        // On a partial hide from GalleryActivity, this screen reports RESULT_FILES_HIDDEN to its
        // own caller but stays open.
        if (requestCode == 777
                && resultCode == RESULT_HIDE_STOPPED) {
            setResult(RESULT_FILES_HIDDEN, new Intent());
        }
        // The captured video is found by scanning the Vault Video folder for the name chosen when
        // the capture started.
        if (requestCode == CAPTURE_VIDEO && resultCode == Activity.RESULT_OK) {
            String path = Environment
                    .getExternalStorageDirectory().getPath();
            currentFile = new File(path + File.separator + "Vault Video");
            File[] files = currentFile.listFiles();

            for (File file : files) {
                if (file.getName().equals(videoName)) {
                    currentFile = file;
                    // The media scan registers the new file with MediaStore. The completion
                    // callback does nothing.
                    MediaScannerConnection.scanFile(this, new String[]{file.toString()},
                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String s, Uri uri) {
                                }
                            });
                    // The full path goes to SelectFolderImgActivity as the "data" extra, and this
                    // screen closes straight after starting it.
                    Intent intent = new Intent(this, SelectFolderImgActivity.class);
                    intent.putExtra("data", currentFile.toString());
                    startActivityForResult(intent, 2);
                    finish();
                    break;
                }
            }
        }
        // Same flow as video capture, using the Vault Image folder and imageName, with the
        // progress indicator shown first.
        if (requestCode == CAPTURE_PHOTO && resultCode == Activity.RESULT_OK) {

            MediaUtils.showProgress(this);
            String path = Environment
                    .getExternalStorageDirectory().getPath();
            currentFile = new File(path + File.separator + "Vault Image");
            File[] files = currentFile.listFiles();
            for (File file : files) {
                if (file.getName().equals(imageName)) {
                    currentFile = file;
                    MediaScannerConnection.scanFile(this, new String[]{file.toString()},
                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String s, Uri uri) {
                                }
                            });
                    Intent intent = new Intent(this, SelectFolderImgActivity.class);
                    intent.putExtra("data", currentFile.toString());
                    startActivityForResult(intent, 2);
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_share:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                sharingIntent.setType("*/*");
                ArrayList<Uri> files = new ArrayList<Uri>();
                for (int position : selectedPositions /* List of the files you want to send */) {
                    File file1 = new File(imagePaths.get(position));
                    // Only the selected paths are shared, always through FileProvider whatever the
                    // API level.
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file1);
                    files.add(uri);
                }
                sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                startActivity(sharingIntent);
                break;
            case R.id.iv_unhide:
                if (selectedPositions.size() <= 0) {
                    Toast.makeText(this, "Please select file to hide", Toast.LENGTH_SHORT).show();
                } else {
                    // A descending sort lets the task remove items by index from highest to
                    // lowest, so positions not yet handled stay valid. For example, selection [1,
                    // 4] becomes [4, 1]: removing 4 and then 1 hits both intended items, whereas
                    // removing 1 first would move item 4 to index 3.
                    Collections.sort(selectedPositions, Collections.reverseOrder());
                    // The task is kept in currentTask so that onPause can cancel it.
                    currentTask = new RestoreFilesTask().execute();
                }
                break;
            case R.id.iv_delete:
                if (selectedPositions.size() <= 0) {
                    Toast.makeText(this, "Please select at least single File to Delete", Toast.LENGTH_SHORT).show();
                } else {
                    // Sorted descending before the dialog appears, for the same index reason as
                    // restore, so the order is already set when the positive button's listener
                    // acts.
                    Collections.sort(selectedPositions, Collections.reverseOrder());
                    AlertDialog.Builder builder = new AlertDialog.Builder(AlbumPhotoActivity.this);
                    builder.setTitle("Delete");
                    builder.setMessage("Are you sure you want to delete all selected files?");
                    StartDeleteDialogListener deleteListener = new StartDeleteDialogListener(AlbumPhotoActivity.this);
                    builder.setPositiveButton("yes", deleteListener);

                    DismissDialogListener dialogListener = new DismissDialogListener(AlbumPhotoActivity.this);
                    builder.setNegativeButton("No", dialogListener);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

                break;

            case R.id.iv_checkAll:

                Log.e("Tag", "CheckAll");
                // With three paths, a tap while allChecked is true gives selectedPositions [0, 1,
                // 2], marks every checkedStates slot true and shows the selection menu. A tap
                // while it is false empties the selection and leaves selection mode.
                if (allChecked) {
                    Log.e("Tag:", "True" + allChecked);
                    allChecked = false;
                    selectedPositions = new ArrayList<Integer>();
                    Arrays.fill(checkedStates, true);
                    for (int i = 0; imagePaths.size() > i; i++) {
                        selectedPositions.add(i);
                    }
                    selectionMenu.setVisibility(View.VISIBLE);
                    checkAllIcon.setVisibility(View.VISIBLE);
                } else {
                    Log.e("Tag:", "False" + allChecked);

                    Arrays.fill(checkedStates, false);
                    selectedPositions = new ArrayList<Integer>();
                    selectMode = false;
                    Log.e("Tag:sizeActivity", selectedPositions.size() + "**");

                    checkAllIcon.setVisibility(View.GONE);
                    selectionMenu.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();

                break;

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.fab_photo_video:
                fabMenu.close(true);
                // mediaType is set to 1 before GalleryActivity opens; its result comes back
                // under request 777.
                ImageRepository.mediaType = 1;
                Intent intent = new Intent(AlbumPhotoActivity.this, GalleryActivity.class);
                startActivityForResult(intent, 777);
                break;
            /**if camera fab is clicked**/
            case R.id.fab_camera:
                // The menu closes before the permission check, so a denied check leaves the screen
                // as it was.
                fabMenu.close(true);
                if (checkPermissions()) {
                    // The name comes from the current time in milliseconds, giving "IMG_" plus
                    // digits plus ".png". EXTRA_OUTPUT makes the camera write the full-size image
                    // to that file, and the folder is created first so the camera app can write
                    // there.
                    Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
                    String path = Environment
                            .getExternalStorageDirectory().getPath();
                    File file = new File(path + File.separator + "Vault Image");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    imageName = "IMG_" + System.currentTimeMillis()
                            + ".png";
                    File imagePath = new File(file, imageName);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(imagePath, this));
                    startActivityForResult(camera, CAPTURE_PHOTO);
                }
                break;
            /**if video fab is clicked**/
            case R.id.fab_video:
                // Mirrors photo capture, using "Video_" plus the current time plus ".mp4" in the
                // Vault Video folder, with result code CAPTURE_VIDEO.
                fabMenu.close(true);
                if (checkPermissions()) {
                    Intent video = new Intent("android.media.action.VIDEO_CAPTURE");
                    String path = Environment
                            .getExternalStorageDirectory().getPath();
                    File file = new File(path + File.separator + "Vault Video");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    videoName = "Video_" + System.currentTimeMillis()
                            + ".mp4";
                    File videoPath = new File(file, videoName);
                    video.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(videoPath, this));
                    startActivityForResult(video, CAPTURE_VIDEO);

                }
                break;
            /**if Add New folder fab is clicked**/
            case R.id.fab_folder:
                // A no-title dialog on a transparent background. Both button listeners receive
                // this activity and the dialog, and the save listener also receives the name
                // field.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.gallery_v_dialog_new_folder);
                dialog.show();

                final EditText folderEditText = (EditText) dialog.findViewById(R.id.et_folderName);

                Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
                cancelButton.setOnClickListener(new CancelPhotoDialogClickListener(AlbumPhotoActivity.this, dialog));

                Button saveButton = (Button) dialog.findViewById(R.id.btn_save);
                saveButton.setOnClickListener(new CreatePhotoFolderClickListener(AlbumPhotoActivity.this, folderEditText,
                        dialog));

                fabMenu.close(true);
                break;
        }
    }

    /**
     * TASKS' CLASSES
     **/
    public class LoadImagesTask extends AsyncTask {

        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // If the path is not a directory, nothing is added and files, fileCount and
            // checkedStates keep their earlier values.
            albumDir = MediaUtils.getAlbumFolder(title);
            if (albumDir.isDirectory()) {
                files = albumDir.listFiles();
                for (File f : files) {
                    imagePaths.add(f.getAbsolutePath());
                }
                fileCount = files.length;
                // One flag per listed file, all false, so the selection starts empty after every
                // load.
                checkedStates = new boolean[fileCount];
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            updateView();
            MediaUtils.hideProgress();
        }

        @Override
        public void onPreExecute() {
            MediaUtils.showProgress(AlbumPhotoActivity.this);
            super.onPreExecute();
        }
    }

    /**
     * Restores the selected items one by one, showing a horizontal progress dialog. The dialog's
     * cancel and dismiss callbacks both lead back to this task.
     */
    public class RestoreFilesTask extends AsyncTask implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

        public ProgressDialog progressDialog;
        /**
         * Counts positions attempted, including any that throw. It drives the dialog text and the
         * final toast.
         */
        public int count = 0;

        public RestoreFilesTask() {
            progressDialog = new ProgressDialog(AlbumPhotoActivity.this);
            // onPreExecute later sets cancelable to false and installs this task as the cancel
            // listener, replacing both settings made here.
            progressDialog.setCancelable(true);
            //whether onCancel should be called or not
            progressDialog.setOnCancelListener(new CancelRestoreTaskListener(this, AlbumPhotoActivity.this));
        }

        @Override
        public Object doInBackground(Object[] requestedIndices) {

            for (int j = 0; selectedPositions.size() > j; j++) {
                // Incremented before the item is processed, so a failed item still counts toward
                // progress.
                count = count + 1;
                int position = selectedPositions.get(j);
                // Any exception skips this item and the loop goes on to the next position.
                try {
                    String path = imagePaths.get(position);
                    File file = new File(path);
                    file.getParentFile();
                    file.getParent();
                    file.length();
                    //file details
                    String n = path.substring(path.lastIndexOf("/") + 1);
                    String strFileTitle = n.lastIndexOf('.') > 0 ? n.substring(0, n.lastIndexOf('.')) : n;
                    String strFileExt = path.substring(path.lastIndexOf(".") + 1);
                    // The record is looked up by file title and holds the path the file was hidden
                    // from.
                    VaultImageEntry entry = database.getEntry(strFileTitle);
                    if (entry != null) {
                        File source = new File(path);
                        File destination = new File(entry.originalPath);
                        String parent = destination.getParent();
                        parent.substring(parent.lastIndexOf("/") + 1);
                        ArrayList<String> paths;
                        // If the original location is on removable storage, the file is renamed
                        // into the shared restore folder on primary external storage instead.
                        if (Environment.isExternalStorageRemovable(destination)) {
                            // removable storage: restore into the shared folder instead of the original place
                            if (source.exists()) {
                                File restoreDir = new File(Environment.getExternalStorageDirectory()
                                        + "/Gallery Vault Images/");
                                if (!restoreDir.exists()) {
                                    restoreDir.mkdirs();
                                }
                                File restored = new File(restoreDir + "/" + strFileTitle + "." + strFileExt);
                                source.renameTo(restored);
                                MediaScannerConnection.scanFile(AlbumPhotoActivity.this, new String[]{restored.toString()},
                                        null, new RestoreToSharedFolderScanListener(AlbumPhotoActivity.this));
                                database.deleteEntry(strFileTitle);
                                // paths aliases imagePaths, so the remove below drops the restored
                                // item from the grid's list.
                                paths = imagePaths;
                            } else {
                                // With paths null, the remove below throws, the catch skips this
                                // item, and its path stays listed.
                                paths = null;
                            }
                        } else if (source.exists()) {
                            MediaUtils.moveFile(source, destination, AlbumPhotoActivity.this);
                            MediaScannerConnection.scanFile(AlbumPhotoActivity.this, new String[]{destination.toString()},
                                    null, new RestoreToOriginalScanListener(AlbumPhotoActivity.this));
                            database.deleteEntry(strFileTitle);
                            paths = imagePaths;
                        } else {
                            MediaUtils.moveFile(source, destination, AlbumPhotoActivity.this);
                            MediaScannerConnection.scanFile(AlbumPhotoActivity.this, new String[]{destination.toString()},
                                    null, new RestoreMissingSourceScanListener(AlbumPhotoActivity.this));
                            database.deleteEntry(strFileTitle);
                            paths = imagePaths;
                        }
                        paths.remove(position);
                        // If the source is still there after the first move, the move, scan and
                        // record removal are repeated with the retry listener.
                        if (source.exists()) {
                            MediaUtils.moveFile(source, destination, AlbumPhotoActivity.this);
                            MediaScannerConnection.scanFile(AlbumPhotoActivity.this, new String[]{destination.toString()},
                                    null, new RestoreRetryScanListener(AlbumPhotoActivity.this));
                            database.deleteEntry(strFileTitle);
                            imagePaths.remove(position);
                        }
                    } else {
                        // With no record, the file goes to the shared restore folder under its own
                        // name. The toast is posted with runOnUiThread because this code runs on
                        // the worker thread.
                        File restored = new File(Environment.getExternalStorageDirectory() + "/Gallery Vault Images/"
                                + file.getName());
                        if (file.exists()) {
                            MediaUtils.moveFile(file, restored, AlbumPhotoActivity.this);
                            MediaScannerConnection.scanFile(AlbumPhotoActivity.this, new String[]{restored.toString()},
                                    null, new RestoreUnrecordedScanListener(AlbumPhotoActivity.this));
                            database.deleteEntry(strFileTitle);
                            imagePaths.remove(position);
                            runOnUiThread(() -> Toast.makeText(AlbumPhotoActivity.this, "File  moved to \\\"Gallery Vault Images\\\" folder", Toast.LENGTH_SHORT).show());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // publishProgress refreshes the dialog on the UI thread. Cancellation is checked
                // only between items, never during a move.
                publishProgress(count);
                if (isCancelled()) {
                    break;
                }
            }

            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
            //re-evaluate checked array
            allChecked = false;
            checkedStates = new boolean[fileCount];
            selectedPositions.clear();

            Toast.makeText(AlbumPhotoActivity.this, count + "  file has been restore to your photovideogalleryapp", Toast.LENGTH_LONG).show();

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setOnDismissListener(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Restoring Files(" + count + "/" + selectedPositions.size() + ")");
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(this);
            progressDialog.setMax(selectedPositions.size());
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            //re-evaluate checked array
            allChecked = false;
            checkedStates = new boolean[fileCount];
            selectedPositions.clear();

            Toast.makeText(AlbumPhotoActivity.this, count + "  Files has been restore to your photovideogalleryapp", Toast.LENGTH_LONG).show();

            if (imagePaths.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                fabMenu.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                picContainer.setVisibility(View.GONE);
                selectionMenu.setVisibility(View.GONE);
                checkAllIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage("Restoring Files(" + count + "/" + selectedPositions.size() + ")");
            progressDialog.setProgress(count);
        }
    }

    /**
     * Deletes the selected files and their records one by one, showing a progress dialog whose
     * dismissal requests cancellation.
     */
    public class DeleteFilesTask extends AsyncTask implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
        public ProgressDialog progressDialog;
        public int count = 0;

        public DeleteFilesTask() {
            progressDialog = new ProgressDialog(AlbumPhotoActivity.this);
            progressDialog.setCancelable(true);
            //whether onCancel should be called or not
            progressDialog.setOnCancelListener(new CancelDeleteTaskListener(this, AlbumPhotoActivity.this));
        }

        @Override
        public Object doInBackground(Object[] requestedIndices) {
            // Positions are handled in the order selectedPositions holds them. Each pass removes
            // imagePaths[position].
            for (int j = 0; selectedPositions.size() > j; j++) {
                int position = selectedPositions.get(j);
                count = count + 1;
                String path = imagePaths.get(position);
                File file = new File(path);
                //file details
                String n = path.substring(path.lastIndexOf("/") + 1);
                String strFileTitle = n.lastIndexOf('.') > 0 ? n.substring(0, n.lastIndexOf('.')) : n;
                //now delete this file
                file.delete();
                database.deleteEntry(strFileTitle);
                imagePaths.remove(position);
                publishProgress(count);
                if (isCancelled()) {
                    break;
                }
            }
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
            //re-evaluate checked array
            allChecked = false;

            checkedStates = new boolean[fileCount];
            selectedPositions.clear();
            Toast.makeText(AlbumPhotoActivity.this, count + "  Files Deleted", Toast.LENGTH_LONG).show();

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setOnDismissListener(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Deleting Files(" + count + "/" + selectedPositions.size() + ")");
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(this);
            progressDialog.setMax(selectedPositions.size());
            // This listener replaces the one set just above, so a cancel from the dialog goes to
            // whatever task currentTask holds.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    currentTask.cancel(true);
                }
            });
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            //re-evaluate checked array
            allChecked = false;
            checkedStates = new boolean[fileCount];
            selectedPositions.clear();
            Toast.makeText(AlbumPhotoActivity.this, count + "  Files Deleted", Toast.LENGTH_LONG).show();

            if (imagePaths.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                fabMenu.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                picContainer.setVisibility(View.GONE);
                selectionMenu.setVisibility(View.GONE);
                checkAllIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage("Deleting Files(" + count + "/" + selectedPositions.size() + ")");
            progressDialog.setProgress(count);
        }
    }

    /**
     * Chooses between the empty state and the grid. For a non-empty list it builds a new
     * four-column grid and a new ImageAdapter over the same imagePaths object, so later removals
     * show up after notifyDataSetChanged.
     */
    public void updateView() {
        if (imagePaths.isEmpty()) {
            emptyLayout.setVisibility(android.view.View.VISIBLE);
            fabMenu.setVisibility(android.view.View.VISIBLE);
            recyclerView.setVisibility(android.view.View.GONE);
            picContainer.setVisibility(android.view.View.GONE);
            checkAllIcon.setVisibility(android.view.View.GONE);

        } else {

            emptyLayout.setVisibility(android.view.View.GONE);
            fabMenu.setVisibility(android.view.View.GONE);
            recyclerView.setVisibility(android.view.View.VISIBLE);
            picContainer.setVisibility(android.view.View.VISIBLE);

            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            adapter = new ImageAdapter(this, imagePaths, this);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED  && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

        } else {
            Toast.makeText(this, "Accept all permission for used by app.", Toast.LENGTH_SHORT).show();
        }
    }
}
