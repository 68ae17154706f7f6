/*
 * The vault's album screen. It lists albums in a two-column grid and has a floating menu to
 * capture a photo or video, create a folder, open gallery media, or change the PIN. A capture is
 * written to "Vault Image" or "Vault Video" under external storage, using a timestamped name kept
 * in imageFileName or videoFileName. onActivityResult finds that file by name, asks the media
 * scanner to index it, and opens SelectFolderImgActivity with its path under request code 2.
 * onResume reloads the album list each time through AlbumLoadTask. albums and fabMenu are static
 * and shared by every instance.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CancelDialogClickListener;
import app.listeners.ChangePinMenuListener;
import app.listeners.CreateAlbumClickListener;
import app.ads.AdManager;
import app.gallery.adapter.AlbumAdapter;
import app.media.MediaUtils;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import model.AlbumItem;

import locale.LocaleHelper;

import helpers.StringHelper;

import repository.ImageRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AlbumActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Reassigned on each load. Anything still holding the old reference keeps the old list.
     */
    public static ArrayList<AlbumItem> albums = new ArrayList<>();
    public static FloatingActionMenu fabMenu;
    public FloatingActionButton cameraFab;
    public FloatingActionButton folderFab;
    public FloatingActionButton photoVideoFab;
    public RecyclerView recyclerView;
    public FloatingActionButton videoFab;
    /**
     * First holds the capture directory, then the file that matched the saved name.
     */
    public File currentFile;
    public ArrayList<File> files = new ArrayList<>();
    /**
     * Set just before launching the camera, and matched against directory entries when the result
     * comes back.
     */
    public String imageFileName;
    public String videoFileName;
    public ImageView menuIcon;
    public FrameLayout bannerAdBar;

    /**
     * Returns true only when all three permissions are granted. Otherwise it requests all three
     * under request code 0 and returns false, so the caller does nothing and the user has to tap
     * again after granting.
     */
    public final boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        return false;
    }

    public Uri getFileUri(File file, Context context) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() +
                ".provider", file);
    }

    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 101 is the video capture started from fab_video. The loop stops at the first
        // entry whose name matches; if none matches, nothing further happens.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            this.currentFile = new File(StringHelper.concat(new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()), File.separator, "Vault Video"));
            for (File file : this.currentFile.listFiles()) {
                if (file.getName().equals(this.videoFileName)) {
                    this.currentFile = file;
                    // The scan is fire-and-forget; its completion callback does nothing.
                    MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String str, Uri uri) {
                        }
                    });
                    Intent intent2 = new Intent(this, SelectFolderImgActivity.class);
                    intent2.putExtra("data", this.currentFile.toString());
                    startActivityForResult(intent2, 2);
                    return;
                }
            }
        }
        // Request 1 is the photo capture from fab_camera. Unlike the video path, it shows the
        // progress indicator before searching the directory.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            MediaUtils.showProgress(this);
            this.currentFile = new File(StringHelper.concat(new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()), File.separator, "Vault Image"));
            for (File file2 : this.currentFile.listFiles()) {
                if (file2.getName().equals(this.imageFileName)) {
                    this.currentFile = file2;
                    MediaScannerConnection.scanFile(this, new String[]{file2.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String str, Uri uri) {
                        }
                    });
                    Intent intent3 = new Intent(this, SelectFolderImgActivity.class);
                    intent3.putExtra("data", this.currentFile.toString());
                    startActivityForResult(intent3, 2);
                    return;
                }
            }
        }
    }

    /**
     * The first back press closes an open menu; only a press with the menu closed finishes the
     * activity.
     */
    public void onBackPressed() {
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
        } else {
            finish();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_camera:
                fabMenu.close(true);
                // Capture goes ahead only when checkPermissions already finds every permission
                // granted.
                if (checkPermissions()) {
                    Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                    File file = new File(StringHelper.concat(new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()), File.separator, "Vault Image"));
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The name is "IMG_" plus the current milliseconds plus ".png", so two
                    // captures get different names unless they fall in the same millisecond.
                    this.imageFileName = StringHelper.builderOf("IMG_").append(System.currentTimeMillis()).append(".png").toString();
                    // EXTRA_OUTPUT makes the camera app write the full image to this URI, which is
                    // why the file is later looked up by name on disk.
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(new File(file, this.imageFileName), this));
                    startActivityForResult(intent2, 1);
                    return;
                }
                return;
            case R.id.fab_folder:
                fabMenu.close(true);
                Dialog dialog = new Dialog(this);
                // No title; the transparent background lets the dialog
                // layout's own shape show.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.gallery_v_dialog_new_folder);
                dialog.show();
                EditText editText = (EditText) dialog.findViewById(R.id.et_folderName);
                ((Button) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new CancelDialogClickListener(this, dialog));
                ((Button) dialog.findViewById(R.id.btn_save)).setOnClickListener(new CreateAlbumClickListener(this, editText, dialog));
                return;
            case R.id.fab_photo_video:
                // mediaType is set before the interstitial; GalleryActivity opens only from the
                // ad-close callback.
                ImageRepository.mediaType = 1;
                // The ad manager is given the application context, not the activity, before the
                // interstitial is shown.
                HDMXPlayerMyAppClass.getInstance().adManager.context = this.getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent intent = new Intent(AlbumActivity.this, GalleryActivity.class);
                        AlbumActivity.this.startActivity(intent);
                    }
                });
                fabMenu.close(true);
                return;
            case R.id.fab_video:
                fabMenu.close(true);
                if (checkPermissions()) {
                    Intent intent3 = new Intent("android.media.action.VIDEO_CAPTURE");
                    File file2 = new File(StringHelper.concat(new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()), File.separator, "Vault Video"));
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    this.videoFileName = StringHelper.builderOf("Video_").append(System.currentTimeMillis()).append(".mp4").toString();
                    intent3.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(new File(file2, this.videoFileName), this));
                    startActivityForResult(intent3, 101);
                    return;
                }
                return;
            case R.id.iv_menu:
                PopupMenu popupMenu = new PopupMenu(this, this.menuIcon);
                popupMenu.getMenuInflater().inflate(R.menu.v_pin_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new ChangePinMenuListener(this));
                popupMenu.show();
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gallery_v_activity_album);
        if (MediaUtils.isNetworkConnected(this)) {
            // The banner is added only when a network connection is present; otherwise its
            // container is hidden.
            com.zallerix.toitokvideoplayer.SplashLaunchActivity.addBannerAd(AlbumActivity.this,(RelativeLayout) findViewById(R.id.btm10));

        } else {
            RelativeLayout onlyplaylist = (RelativeLayout) findViewById(R.id.btm10);
            onlyplaylist.setVisibility(View.GONE);
        }
        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menubtn);
        this.folderFab = (FloatingActionButton) findViewById(R.id.fab_folder);
        this.videoFab = (FloatingActionButton) findViewById(R.id.fab_video);
        this.cameraFab = (FloatingActionButton) findViewById(R.id.fab_camera);
        this.photoVideoFab = (FloatingActionButton) findViewById(R.id.fab_photo_video);
        this.menuIcon = (ImageView) findViewById(R.id.iv_menu);
        bannerAdBar = (FrameLayout)findViewById(R.id.bannerAdBar);
        this.folderFab.setOnClickListener(this);
        this.videoFab.setOnClickListener(this);
        this.cameraFab.setOnClickListener(this);
        this.photoVideoFab.setOnClickListener(this);
        this.photoVideoFab.setOnClickListener(this);
        this.menuIcon.setOnClickListener(this);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Both flags in the "lockpin" preferences default to true, so ensureTempDir runs for each
        // folder unless its flag was saved as false.
        if (getSharedPreferences("lockpin", 0).getBoolean("photo", true)) {
            MediaUtils.ensureTempDir("Photos");
        }
        if (getSharedPreferences("lockpin", 0).getBoolean("video", true)) {
            MediaUtils.ensureTempDir("Videos");
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result of 0 is PERMISSION_GRANTED. If any of the three results is missing or denied,
        // the user sees a toast and nothing else changes.
        if (grantResults.length <= 0 || grantResults[0] != 0 || grantResults[1] != 0 || grantResults[2] != 0) {
            Toast.makeText(this, "Accept all permission for used by app.", Toast.LENGTH_SHORT).show();
        }
    }

    public void onResume() {
        // Both lists are replaced so the new load starts empty; the task fills files off the UI
        // thread and hands the albums over on it.
        albums = new ArrayList<>();
        this.files = new ArrayList<>();
        new AlbumLoadTask().execute(new String[0]);
        super.onResume();
    }

    /**
     * The load runs in three steps: onPreExecute shows progress, doInBackground builds the album
     * list, and onPostExecute installs it in the grid and dismisses progress.
     */
    public class AlbumLoadTask extends AsyncTask {

        public Object doInBackground(Object[] objArr) {
            // The albums are gathered in a list of this task's own; the UI thread takes it over
            // in onPostExecute.
            ArrayList<AlbumItem> loaded = new ArrayList<>();
            // listFiles returns null when the directory is missing or unreadable. The result is
            // then an empty list and an empty grid.
            File[] dirFiles = MediaUtils.getTempDir().listFiles();
            if (dirFiles != null) {
                AlbumActivity.this.files.addAll(Arrays.asList(dirFiles));
                for (File file : dirFiles) {
                    // Only directories become albums. Plain files still go into files but are
                    // skipped here.
                    if (file.isDirectory()) {
                        AlbumItem albumItem = new AlbumItem();
                        // Every dot is removed, so ".Holiday" becomes "Holiday" and "a.b" becomes
                        // "ab".
                        albumItem.name = file.getName().replace(".", "");
                        File[] listFiles = file.listFiles();
                        // An empty directory keeps AlbumItem's default cover and count. The loop
                        // counts every entry, the same as listFiles.length, so three entries give
                        // a count of 3.
                        if (listFiles.length > 0) {
                            int i = 0;
                            for (File file2 : listFiles) {
                                i++;
                            }
                            // The cover is the first entry in listFiles order, which the platform
                            // does not sort.
                            albumItem.coverPath = listFiles[0].getAbsolutePath();
                            albumItem.count = i;
                        }
                        loaded.add(albumItem);
                    }
                }
            }
            return loaded;
        }

        /**
         * The Object returned by doInBackground is cast back to the album list here.
         */
        public void onPostExecute(Object obj) {
            AlbumActivity.albums = (ArrayList<AlbumItem>) obj;
            // Two-column grid; the adapter is given the list filled in doInBackground.
            AlbumActivity.this.recyclerView.setLayoutManager(new GridLayoutManager(AlbumActivity.this, 2));
            AlbumActivity.this.recyclerView.setAdapter(new AlbumAdapter(AlbumActivity.this, AlbumActivity.albums, AlbumActivity.this));
            MediaUtils.dismissProgress();
            super.onPostExecute(obj);
        }

        public void onPreExecute() {
            MediaUtils.showProgress(AlbumActivity.this);
            super.onPreExecute();
        }
    }
}
