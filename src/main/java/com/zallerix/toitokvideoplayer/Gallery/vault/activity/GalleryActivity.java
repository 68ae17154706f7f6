/*
 * Builds a list of media folders from the device's image and video stores and moves every file in
 * the chosen folders out of the store into per-bucket directories. Loading runs as background
 * tasks: PictureFolderTask gathers image buckets into folders and then starts VideoFolderTask,
 * which merges same-named video buckets in and shows the list. The iv_unhide click turns the
 * selected folders into bucket_display_name clauses. LoadSelectedMediaTask then fills the static
 * mediaItems, folderNames and selectedPositions lists, and HideImagesTask calls hideItem on each
 * position before setting a result code and finishing. The static lists outlive the activity
 * instance, so onCreate resets the ones it relies on.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import app.gallery.adapter.GalleryAdapter;
import app.gallery.ui.SelectFolderSheet;
import app.media.MediaUtils;

import database.VaultDatabase;

import androidx.appcompat.app.AppCompatActivity;

import model.FolderItem;
import model.MediaItem;

import repository.ImageRepository;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class GalleryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared list of the media rows to move, filled by LoadSelectedMediaTask. hideItem removes
     * entries from it by index, so every index stored in selectedPositions refers to this list as
     * it was right after loading.
     */
    public static ArrayList<MediaItem> mediaItems = new ArrayList<>();
    public static String currentPath;
    /**
     * Indices into mediaItems. They are sorted highest first before hiding, so removing one item
     * never shifts an index still waiting. Example: [0,1,2] becomes [2,1,0], and removing item 2
     * leaves items 0 and 1 where they were.
     */
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Positions in folders that are currently selected. iv_unhide reads them, and HideImagesTask
     * removes one by position when it finishes its loop.
     */
    public static ArrayList<Integer> selectedFolders = new ArrayList<>();
    public AsyncTask currentTask;
    public File albumDir;
    public ArrayList<FolderItem> folders = new ArrayList<>();
    public ArrayList<FolderItem> videoFolders = new ArrayList<>();
    public RecyclerView recyclerView;
    public ImageView backIcon, selectFolderIcon, unhideIcon, deleteIcon, downIcon;
    public TextView titleText;
    public LinearLayout emptyLayout, menuLayout;
    public SelectFolderSheet selectFolderSheet;
    public GalleryAdapter folderAdapter;
    /**
     * currentIndex holds the last loop index from the iv_unhide click. itemCount is the folder
     * count after VideoFolderTask, but LoadSelectedMediaTask overwrites it with the row count of
     * its last video query.
     */
    public int currentIndex,itemCount=0;
    public boolean selectMode = false;
    public int imageCount = 0;
    public Cursor cursor = null;
    /**
     * One SQL selection per selected folder, each matching bucket_display_name against a name
     * quoted by DatabaseUtils.sqlEscapeString. LoadSelectedMediaTask runs every entry against each
     * media store it queries.
     */
    public ArrayList<String> selectionClauses = new ArrayList<>();
    /**
     * Starts empty because itemCount is 0 at construction. VideoFolderTask replaces it with one
     * flag per folder, and LoadSelectedMediaTask replaces it with one flag per loaded count.
     */
    public boolean[] checkedStates = new boolean[itemCount];
    public String bucketName;
    /**
     * Bucket names kept parallel to mediaItems at load time. Only mediaItems shrinks, and
     * hideItem's indices descend, so folderNames.get(i) still names the bucket of
     * mediaItems.get(i).
     */
    public ArrayList<String> folderNames = new ArrayList<>();

    // Moves one media item into its hidden album folder, records it and removes it from the media store.
    public void hideItem(int i) throws IOException {
        // The index i must be valid in both mediaItems and folderNames; HideImagesTask passes
        // positions taken from selectedPositions.
        currentPath = mediaItems.get(i).path;
        // The target directory comes from MediaUtils.getTempFile for the item's bucket name.
        // Missing parent directories are created with it, so the move below has a place to land.
        albumDir = MediaUtils.getTempFile(folderNames.get(i));
        if (!albumDir.exists())
            albumDir.mkdirs();
        new File(currentPath).length();
        // Takes the part after the last slash. Example: "/storage/DCIM/Camera/a.jpg" gives
        // "a.jpg", from which out becomes "a".
        String name = currentPath.substring(currentPath.lastIndexOf("/") + 1);
        // The base name is cut at the last dot. A file name without a dot is kept whole and keeps
        // its name in the album.
        String out = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        String ext = currentPath.substring(currentPath.lastIndexOf(".") + 1);
        // All the work happens only when the album has no file of the same name yet. Otherwise the
        // method does nothing, and the item stays in mediaItems and in the media store.
        if (!new File(albumDir, name).exists()) {
            File file = new File(currentPath);
            File file2 = new File(albumDir, name);
            if (file.exists()) {
                // The row with the original path is inserted only after the move, so a move that
                // throws leaves no row behind.
                MediaUtils.moveFile(file, file2, this);
                VaultDatabase dbHelper = new VaultDatabase(this);
                String path = String.valueOf(currentPath);
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // The id and name columns both get the base name without extension, while path
                // keeps the file's full original location. The IMAGE_VIDEO table therefore records
                // where each moved file came from.
                values.put("id", out);
                values.put("name", out);
                values.put("path", path);
                database.insert("IMAGE_VIDEO", null, values);
                database.close();
            }
            // The part of the mime type before the slash picks the store. Example: "video/mp4"
            // gives "video" and takes the video branch, while "image/png" or any other type takes
            // the image branch.
            String[] str = mediaItems.get(i).mimeType.split("/");
            String first = str[0];
            String second = str[1];
            if (first.equalsIgnoreCase("video")) {
                int s = mediaItems.get(i).id;
                ContentResolver contentResolver = getContentResolver();
                // Removes the thumbnail rows that point at this video's _id, then the media row
                // itself through its content URI, and then cancels any pending thumbnail request
                // for that id.
                contentResolver.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        "video_id = ?", new String[]{"" + s});
                contentResolver.delete(
                        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, (long) s),
                        null, null);
                MediaStore.Video.Thumbnails.cancelThumbnailRequest(
                        contentResolver, (long) s);
            } else {
                int s = mediaItems.get(i).id;
                ContentResolver contentResolver = getContentResolver();
                // Same three steps as the video branch, using the image thumbnail table keyed by
                // image_id and the image content URI.
                contentResolver.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        "image_id = ?", new String[]{"" + s});
                contentResolver.delete(
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (long) s),
                        null, null);
                MediaStore.Images.Thumbnails.cancelThumbnailRequest(
                        contentResolver, (long) s);
            }

            // Runs after the store rows are deleted, still using the original path. The item then
            // leaves mediaItems by index, which is why callers must go from the highest index
            // down.
            MediaUtils.deleteMediaFile(this, String.valueOf(file));
            mediaItems.remove(i);
            // A scan of the old path runs only on non-removable storage, so the media store
            // notices the file is gone. Its completion listener does nothing.
            if (!Environment.isExternalStorageRemovable(file)) {
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String str, Uri uri) {
                                }
                            });
            }
            return;
        }
        String.valueOf(1);
    }

    /**
     * Counts image-store rows whose bucket_display_name equals the given name, so buckets sharing
     * a display name are counted together. It returns 0 when nothing matches or any exception is
     * thrown, and it overwrites the bucketName and cursor fields as it goes.
     */
    public int countImagesInBucket(String bucketNames) {
        int count = 0;
        try {
            bucketName = bucketNames;
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "bucket_display_name = " + DatabaseUtils.sqlEscapeString(bucketName), null, null);
            if (cursor.getCount() > 0) {
                count = cursor.getCount();
                cursor.close();
            }else{
                cursor.close();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    /**
     * Sets ImageRepository.mediaType, which LoadSelectedMediaTask reads to choose its stores: 1
     * means both stores, 2 means images only, and any other value means videos only. Type 1 starts
     * PictureFolderTask, which chains into VideoFolderTask itself. Each task is stored in
     * currentTask so onDestroy can cancel it.
     */
    public void loadFolders(String title, int type) {
        titleText.setText(title);
        if (type == 1) {
            ImageRepository.mediaType = 1;
            folders = new ArrayList<>();
            videoFolders = new ArrayList<>();
            (currentTask = new PictureFolderTask()).execute(new String[0]);
        } else {
            if (type == 2) {
                ImageRepository.mediaType = 2;
                folders = new ArrayList<>();
                currentTask = new ImageFolderTask().execute(new String[0]);
            } else {
                ImageRepository.mediaType = 3;
                folders = new ArrayList<>();
                videoFolders = new ArrayList<>();
                currentTask = new VideoFolderTask().execute(new String[0]);
            }
        }
    }

    /**
     * Shows the empty layout when there are no folders. Otherwise it builds a new adapter over the
     * current folders list each time, laid out in a single-column grid.
     */
    public void updateFolderView() {
        if (folders.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        folderAdapter = new GalleryAdapter(folders, this, this);
        recyclerView.setAdapter(folderAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A 555 result from request 777 is passed back as 666. A 444 result from any request is
        // passed back as 888. Either way the activity closes, and since 555 differs from 444, at
        // most one branch runs.
        if (requestCode == 777 && resultCode == 555) {
            Intent intent2 = new Intent();
            setResult(666, intent2);
            finish();
        }
        if (resultCode == 444) {
            setResult(888, new Intent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when nothing is selected. Otherwise the first press just
        // clears the selection and hides the menu and the select icon.
        if (selectedFolders.size() == 0) {
            finish();
            return;
        }
        selectedFolders.clear();
        selectMode = false;
        folderAdapter.notifyDataSetChanged();
        menuLayout.setVisibility(View.GONE);
        selectFolderIcon.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.iv_down:
            case R.id.txt_title:
                selectFolderSheet.show(getSupportFragmentManager(), selectFolderSheet.getTag());
                return;
            case R.id.iv_select_folder:
                // Only when selectMode is set does this branch select every folder position and
                // show the menu; it also turns selectMode off. Otherwise it clears both the flags
                // and the selection.
                if (selectMode) {
                    selectMode = false;
                    selectedFolders = new ArrayList<>();
                    for (int index = 0; folders.size() > index; index++) {
                        selectedFolders.add(index);
                    }
                    menuLayout.setVisibility(View.VISIBLE);
                    Arrays.fill(checkedStates, true);
                } else {
                    Arrays.fill(checkedStates, false);
                    selectedFolders = new ArrayList<>();
                    menuLayout.setVisibility(View.GONE);
                }
                folderAdapter.notifyDataSetChanged();
                return;


            case R.id.iv_unhide:

                // Builds one clause per selected folder from that folder's name. currentIndex ends
                // at size minus one, and HideImagesTask later uses it as the position to remove
                // from selectedFolders.
                for (int i = 0; selectedFolders.size() > i; i++) {
                    currentIndex = i;
                    selectionClauses.add("bucket_display_name = " + DatabaseUtils.sqlEscapeString(folders.get(selectedFolders.get(i)).name));
                }
                new LoadSelectedMediaTask().execute(new String[0]);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_v_activity_gallery);

        // The banner is added only while a network is connected. Otherwise its container is hidden
        // so it takes no space.
        if (MediaUtils.isNetworkConnected(GalleryActivity.this)) {
            SplashLaunchActivity.addBannerAd(GalleryActivity.this, (RelativeLayout) findViewById(R.id.btm10));
        } else {
            findViewById(R.id.btm10).setVisibility(View.GONE);
        }
        MediaUtils.logError("class==", GalleryActivity.class.getSimpleName() + "");
        recyclerView =  findViewById(R.id.recycler);
        backIcon =  findViewById(R.id.iv_back);
        titleText =  findViewById(R.id.txt_title);
        emptyLayout =  findViewById(R.id.lnr_empty);
        selectFolderIcon =  findViewById(R.id.iv_select_folder);
        downIcon =  findViewById(R.id.iv_down);
        menuLayout =  findViewById(R.id.lnr_menuLayout);
        unhideIcon =  findViewById(R.id.iv_unhide);
        deleteIcon =  findViewById(R.id.iv_delete);
        selectFolderSheet = new SelectFolderSheet(this);
        // A placeholder adapter is set so that notifyDataSetChanged in onBackPressed and onClick
        // has an object to call before updateFolderView replaces it.
        folderAdapter = new GalleryAdapter();
        backIcon.setOnClickListener(this);
        titleText.setOnClickListener(this);
        downIcon.setOnClickListener(this);
        selectFolderIcon.setOnClickListener(this);
        unhideIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        // These lists are static and survive earlier instances, so they are emptied before any
        // loading starts.
        mediaItems = new ArrayList<>();
        selectedFolders = new ArrayList<>();

        (currentTask = new PictureFolderTask()).execute(new String[0]);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops whichever task was started last, so a task left running while the
        // screen is only paused still finishes. HideImagesTask checks for cancellation only
        // between items, so the item in progress still finishes.
        if (currentTask != null)
            currentTask.cancel(true);
    }

    // Collects the image folders, then continues with the video folders.
    public class PictureFolderTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            MediaUtils.showProgress(GalleryActivity.this);
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            ArrayList arrayList = new ArrayList();
            // A single query over every image row; the columns read below come from this
            // projection.
            Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id", "bucket_display_name", "datetaken", "_data", "mime_type"}, null, null, null);
            if (query != null) {
                try {
                    query.moveToFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With no image rows the method returns early, but onPostExecute still runs and starts
            // VideoFolderTask.
            if (query.getCount() == 0) {
                query.close();
                return null;
            }

            int columnIndex = query.getColumnIndex("bucket_display_name");
            int columnIndex2 = query.getColumnIndex("datetaken");
            int columnIndex3 = query.getColumnIndex("_data");
            int columnIndex4 = query.getColumnIndex("bucket_id");
            int columnIndex5 = query.getColumnIndex("_data");
            int columnIndex6 = query.getColumnIndex("mime_type");
            do {
                FolderItem bucket = new FolderItem();
                String string = query.getString(columnIndex);
                String string2 = query.getString(columnIndex2);
                String string3 = query.getString(columnIndex3);
                String string6 = query.getString(columnIndex5);
                String string7 = query.getString(columnIndex6);
                int i = query.getInt(columnIndex4);
                // arrayList holds bucket names already seen. The first row of a name creates the
                // folder, with that row's file as cover and its image count from
                // countImagesInBucket. Later rows with the same name only call addItem on the
                // folder whose path matches, ignoring case.
                if (string != null && string.length() > 0) {
                    if (!arrayList.contains(string)) {
                        arrayList.add(string);
                        bucket.path = string;
                        bucket.name = string;
                        bucket.coverPath = string3;
                        bucket.mediaCount = countImagesInBucket(string);
                        bucket.addItem();
                        // Folders are appended to the activity's list from the background thread.
                        // The adapter is built only later, on the main thread, in
                        // VideoFolderTask.onPostExecute.
                        folders.add(bucket);
                    } else {
                        for (int index = 0; index < folders.size(); index++) {
                            if (folders.get(index).path.equalsIgnoreCase(string)) {
                                folders.get(index).addItem();
                            }
                        }
                    }
                }
            } while (query.moveToNext());
            query.close();

            for( int i = 0;i<folders.size();i++){
                Log.d("picture folders",folders.get(i).name+" and path = "+folders.get(i).path+" "+ folders.get(i).count);
            }

            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            // doInBackground always returns null, so this cast yields null.
            String str = (String) obj;

            videoFolders = new ArrayList<>();
            // Video folders are gathered into a fresh list. VideoFolderTask then merges them with
            // the image folders and shows the result.
            new VideoFolderTask().execute(new String[0]);
            super.onPostExecute(str);
        }

    }

    public class LoadSelectedMediaTask extends android.os.AsyncTask {
        @Override
        public void onPreExecute() {
            MediaUtils.showProgress(GalleryActivity.this);
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            try {
                // Types 1 and 2 read images, and types 1 and 3 read videos, so type 1 loads both
                // kinds into mediaItems.
                if (ImageRepository.mediaType == 1 || ImageRepository.mediaType == 2) {
                    for(int index = 0;index<selectionClauses.size();index++){
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_display_name", "title", "_data", "mime_type", "_data"}, selectionClauses.get(index), null, "");
                        if (cursor != null) {
                            // Each clause's query overwrites the count, so after the loop
                            // imageCount and itemCount hold the counts from the last clause that
                            // ran, not totals.
                            imageCount = cursor.getCount();
                        }
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                mediaItems.add(new MediaItem(cursor));
                            } while (cursor.moveToNext());
                            cursor.close();
                        }
                    }
                }
                if (ImageRepository.mediaType == 1 || ImageRepository.mediaType == 3) {
                    for(int i =0;i<selectionClauses.size();i++){
                        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_display_name", "title", "_data", "mime_type", "duration", "_data"}, selectionClauses.get(i), null, "");
                        if (cursor != null) {
                            itemCount = cursor.getCount();
                        }
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                mediaItems.add(new MediaItem(cursor));
                            } while (cursor.moveToNext());
                            cursor.close();
                        }
                    }
                }
                // Any exception from the queries is swallowed, and the items added before it stay
                // in mediaItems.
                checkedStates = new boolean[itemCount+imageCount];

            } catch (Exception ignored) {

            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            String str = (String) obj;

            // Every loaded item is marked as selected. Its index goes into selectedPositions, and
            // its bucket name goes into folderNames at the same index.
            Arrays.fill(checkedStates, true);
            for (int index1 = 0; mediaItems.size() > index1; index1++) {
                selectedPositions.add(index1);
                folderNames.add(mediaItems.get(index1).bucketName);
            }

            GalleryActivity galleryActivity = GalleryActivity.this;


            // With nothing loaded, a toast shows the literal string and no hiding starts.
            if (selectedPositions.size() <= 0) {
                Toast.makeText(galleryActivity, "album_wise_images_toast1", Toast.LENGTH_SHORT).show();

            } else {
                // Sorting highest first keeps hideItem's removals from shifting the positions
                // still to be handled. The task is stored in currentTask so onDestroy and the
                // dialog's cancel listener can stop it.
                Collections.sort(selectedPositions, Collections.reverseOrder());
                currentTask = new HideImagesTask().execute();
            }
            MediaUtils.dismissProgress();
        }
    }

    public class HideImagesTask extends AsyncTask<String,Integer,String> {
        /**
         * Counts items handled so far, including ones that hideItem skipped or that failed with an
         * IOException.
         */
        public int c = 0;
        public ProgressDialog progressDialog = new ProgressDialog(GalleryActivity.this);

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Hiding(" + c + "/" + selectedPositions.size()+")");
            progressDialog.setCancelable(false);
            // The bar's maximum is the number of positions to handle. That list does not shrink
            // while the task runs, so the total in the message stays fixed.
            progressDialog.setMax(selectedPositions.size());
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    currentTask.cancel(true);
                }
            });
            progressDialog.show();
            // The screen is kept on while files are moved. onCancelled
            // clears it, and onPostExecute finishes the activity instead.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        public String doInBackground(String... strings) {

            int i = 0;

            // Cancellation is checked only after each item, so an item already being moved always
            // completes.
            while (selectedPositions.size() > i) {
                try {
                    hideItem(selectedPositions.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                c++;
                publishProgress(c);

                if (isCancelled()) {
                    break;
                }
                i++;
            }


            // Removes an entry from selectedFolders by position, using the last index set by the
            // iv_unhide click.
            selectedFolders.remove(currentIndex);

            return null;

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressDialog.dismiss();
            checkedStates = new boolean[itemCount];
            selectedPositions.clear();
            // If at least one item was handled, result 555 is set and the screen closes. If none
            // was, the activity stays open.
            if (c > 0) {
                setResult(555, new Intent());
                Toast.makeText(GalleryActivity.this, c + "  images_moved)", Toast.LENGTH_LONG).show();
                finish();
            }
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            checkedStates = new boolean[itemCount];
            selectedPositions.clear();
            progressDialog.dismiss();
            // Result 444 is set and the screen closes. onActivityResult of the screen that
            // receives it acts on that code.
            setResult(444);
            finish();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread for each publishProgress call and shows how many items have
            // been handled so far.
            progressDialog.setMessage("Hiding(" + c + "/" + selectedPositions.size()+")");
            progressDialog.setProgress(c);
        }
    }

    public class VideoFolderTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            MediaUtils.showProgress(GalleryActivity.this);
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            ArrayList arrayList = new ArrayList();
            // Same bucket scan as PictureFolderTask, but over the video store. An empty result
            // skips straight to closing the cursor.
            Cursor query = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id", "bucket_display_name", "datetaken", "_data", "mime_type"}, null, null, null);
            if (query.moveToFirst()) {
                int columnIndex2 = query.getColumnIndex("bucket_display_name");
                int columnIndex3 = query.getColumnIndex("datetaken");
                int columnIndex4 = query.getColumnIndex("_data");
                query.getColumnIndex("_id");
                int columnIndex5 = query.getColumnIndex("bucket_id");
                int columnIndex6 = query.getColumnIndex("_data");
                int columnIndex7 = query.getColumnIndex("mime_type");
                do {
                    FolderItem bucket = new FolderItem();
                    String string = query.getString(columnIndex2);
                    query.getString(columnIndex3);
                    String string2 = query.getString(columnIndex4);
                    query.getInt(columnIndex5);
                    query.getString(columnIndex6);
                    query.getString(columnIndex7);

                    if (string != null && string.length() > 0) {
                        if (!arrayList.contains(string)) {
                            arrayList.add(string);
                            bucket.path = string;
                            bucket.name = string;
                            bucket.coverPath = string2;
                            // Number of videos in this bucket
                            int count = 0;
                            // Counts the videos sharing this display name, the same way
                            // countImagesInBucket counts images. It also overwrites the bucketName
                            // and cursor fields, and a failed query leaves the count at 0.
                            try {
                                bucketName = string;
                                cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "bucket_display_name = " + DatabaseUtils.sqlEscapeString(bucketName), null, null);
                                if (cursor.getCount() > 0) {
                                    count = cursor.getCount();
                                    cursor.close();
                                } else {
                                    cursor.close();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            bucket.mediaCount = count;
                            bucket.addItem();
                            videoFolders.add(bucket);
                        } else {
                            for (int index = 0; index < videoFolders.size(); index++) {
                                if (videoFolders.get(index).path.equalsIgnoreCase(string)) {
                                    videoFolders.get(index).addItem();
                                }
                            }
                        }
                    }
                } while (query.moveToNext());
            }
            query.close();

            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            String str = (String) obj;
            // Merge video folders into image folders of the same name
            for(int index = 0;index<folders.size();index++){
                for(int index2 = 0;index2<videoFolders.size();index2++){
                    if(folders.get(index).name.equalsIgnoreCase(videoFolders.get(index2).name)){
                        folders.get(index).mediaCount = folders.get(index).count+videoFolders.get(index2).count;
                        videoFolders.remove(index2);
                    }
                }
            }
            folders.addAll(videoFolders);
            itemCount = folders.size();
            // One selection flag per folder shown. The adapter is then rebuilt over the merged
            // list.
            checkedStates = new boolean[itemCount];
            updateFolderView();
            try{
                MediaUtils.dismissProgress();
            }catch (Exception ex){
                    ex.printStackTrace();
                }

            super.onPostExecute(str);
        }
    }

    public class ImageFolderTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            MediaUtils.showProgress(GalleryActivity.this);
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            ArrayList arrayList = new ArrayList();
            // Image-only variant of PictureFolderTask: the same bucket scan, but it shows the list
            // directly and never starts the video task.
            Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id", "bucket_display_name", "datetaken", "_data", "mime_type"}, null, null, null);
            if (query != null) {
                try {
                    query.moveToFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (query.getCount() == 0) {
                query.close();
                return null;
            }

            int columnIndex = query.getColumnIndex("bucket_display_name");
            int columnIndex2 = query.getColumnIndex("datetaken");

            int columnIndex3 = query.getColumnIndex("_data");
            int columnIndex4 = query.getColumnIndex("bucket_id");
            int columnIndex5 = query.getColumnIndex("_data");
            int columnIndex6 = query.getColumnIndex("mime_type");
            do {
                FolderItem bucket = new FolderItem();
                String string = query.getString(columnIndex);

                query.getString(columnIndex2);
                String string2 = query.getString(columnIndex3);
                query.getString(columnIndex5);
                query.getString(columnIndex6);
                query.getInt(columnIndex4);
                if (string != null && string.length() > 0) {
                    if (!arrayList.contains(string)) {
                        arrayList.add(string);
                        bucket.path = string;
                        bucket.name = string;
                        bucket.coverPath = string2;
                        bucket.mediaCount = countImagesInBucket(string);
                        bucket.addItem();
                        folders.add(bucket);
                    } else {
                        for (int index = 0; index < folders.size(); index++) {
                            if (folders.get(index).path.equalsIgnoreCase(string)) {
                                folders.get(index).addItem();
                            }
                        }
                    }
                }
                // The cursor is closed as soon as there is no next row, and that is the only way
                // out of the loop.
                if(!query.moveToNext()){
                    query.close();
                    break;
                }

            } while (true);

            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            String str = (String) obj;


            // Builds the adapter over image folders only; videoFolders is left unchanged here.
            updateFolderView();
            try {
                MediaUtils.dismissProgress();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            super.onPostExecute(str);
        }
    }
}
