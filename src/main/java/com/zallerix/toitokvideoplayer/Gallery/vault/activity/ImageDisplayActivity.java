/*
 * Lists the images and videos of one media-store bucket in a three-column grid and lets the user
 * select items to send on to SelectFolderActivity. onCreate reads the bucket name from the
 * "BucketName" extra and starts LoadMediaTask, which fills the static mediaItems list off the main
 * thread, sizes selectedFlags to the item count and then installs the grid adapter on the UI
 * thread. Selection lives in two places that are updated together: the static selectedFlags array,
 * indexed by list position, and selectedIndices, the positions that are passed on.
 * onActivityResult either finishes with 555 when the folder screen returns 222, or removes the one
 * item whose position comes back.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.R;

import helpers.StringHelper;

import app.gallery.adapter.ImageDisplayAdapter;

import model.MediaItem;

import repository.ImageRepository;

import java.util.ArrayList;
import java.util.Arrays;

import app.media.MediaUtils;

public class ImageDisplayActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so one list is shared by every instance of this screen; onCreate replaces it with a
     * fresh list before each load.
     */
    public static ArrayList<MediaItem> mediaItems = new ArrayList<>();
    public static int videoCount;
    public static int imageCount;
    /**
     * Sized when the class loads, before any count is known; LoadMediaTask replaces it with an
     * array of videoCount + imageCount entries once the queries finish.
     */
    public static boolean[] selectedFlags = new boolean[videoCount];
    public String bucketName;
    public ImageDisplayAdapter gridAdapter;
    public RecyclerView recyclerView;
    public RelativeLayout bottomLayout;
    public TextView folderNameView;
    /**
     * Positions in mediaItems of the selected items; sent as the "data" extra to
     * SelectFolderActivity.
     */
    public ArrayList<Integer> selectedIndices;
    public ImageView backButton,checkAllButton;
    public TextView photosCountText;
    public boolean allChecked = false;
    public int removedPosition;
    public ImageDisplayActivity() {
        selectedIndices = new ArrayList<>();
    }

    /**
     * Request code 1 is the SelectFolderActivity launch from onClick, and its result 222 makes
     * this screen finish with 555 for its own caller. Any other RESULT_OK must carry a "result"
     * extra holding a list position as text, which is parsed and removed from both the list and
     * the grid.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == 222) {
            this.setResult(555);
            this.finish();
        } else if (resultCode == RESULT_OK) {
            this.removedPosition = Integer.parseInt(intent.getStringExtra("result"));
            // The list must shrink before notifyItemRemoved so the adapter's item count matches
            // the removal it is told about.
            mediaItems.remove(this.removedPosition);
            this.gridAdapter.notifyItemRemoved(this.removedPosition);
        }
    }

    /**
     * With a selection active, back clears it instead of leaving: flags are reset, indices
     * emptied, the bottom bar hidden and every cell redrawn, so a second back finishes.
     */
    public void onBackPressed() {
        if (this.selectedIndices.size() == 0) {
            this.finish();
        } else {
            Arrays.fill(selectedFlags, false);
            this.selectedIndices.clear();
            this.bottomLayout.setVisibility(View.GONE);
            this.gridAdapter.notifyDataSetChanged();
        }
    }

    public void onClick(View view) {
        int n = view.getId();
        // Select-all button: when allChecked is set, every position is marked and the bottom bar
        // shown, otherwise all are cleared and it is hidden; both paths redraw the grid and show
        // the count, e.g. 12 selected gives "ADD TO VAULT(12)".
        if(n == R.id.iv_checkAll){
            if (allChecked){
                allChecked = false;
                Arrays.fill(ImageDisplayActivity.selectedFlags, true);
                selectedIndices = new ArrayList<>();
                for (int i = 0; i < mediaItems.size(); i++) {
                    selectedIndices.add(i);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                checkAllButton.setVisibility(View.VISIBLE);
            }
            else {
                allChecked = false;;
                Arrays.fill(ImageDisplayActivity.selectedFlags, false);
                selectedIndices = new ArrayList<>();
                bottomLayout.setVisibility(View.GONE);
                checkAllButton.setVisibility(View.GONE);
            }
            gridAdapter.notifyDataSetChanged();
            photosCountText.setText(StringHelper.newStringBuilder("ADD TO VAULT(").append(this.selectedIndices.size()).append(")").toString());

        }
        else if (n != R.id.rl_bottom) {
            if (n == R.id.iv_back) {
                this.onBackPressed();
            }
        } else if (this.selectedIndices.size() > 0) {
            try {
                Intent intent = new Intent(this, SelectFolderActivity.class);
                intent.putExtra("data", this.selectedIndices);
                this.startActivityForResult(intent, 1);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else {
            Toast.makeText(this,"No Files Found To Hide!",Toast.LENGTH_SHORT).show();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.gallery_v_activity_image_display);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        this.bottomLayout = (RelativeLayout)this.findViewById(R.id.rl_bottom);
        this.folderNameView = (TextView)this.findViewById(R.id.foldername);
        this.photosCountText = (TextView)this.findViewById(R.id.txt_photos);
        this.backButton = (ImageView)this.findViewById(R.id.iv_back);
        this.checkAllButton = (ImageView)this.findViewById(R.id.iv_checkAll);
        // Reset before the task starts because the list is static and the task only appends, so
        // items from an earlier bucket would otherwise remain.
        mediaItems = new ArrayList<>();
        // The launching intent must carry extras; without them getExtras() returns null and this
        // line throws.
        this.bucketName = this.getIntent().getExtras().getString("BucketName");
        this.folderNameView.setText(this.bucketName);
        this.backButton.setOnClickListener(this);
        this.checkAllButton.setOnClickListener(this);
        this.bottomLayout.setOnClickListener(this);
        new LoadMediaTask().execute(new String[0]);
    }

    /**
     * onPreExecute shows the shared progress indicator, doInBackground queries the media store,
     * and onPostExecute hides the indicator and attaches the adapter; as a raw AsyncTask its
     * params and result are plain Objects, and neither is used.
     */
    public class LoadMediaTask extends AsyncTask {

        public Object doInBackground(Object[] params) {
            try {
                // The bucket name is bound as an argument so quotes in folder names keep the query valid
                String selection = "bucket_display_name = ?";
                String[] selectionArgs = new String[]{String.valueOf(ImageDisplayActivity.this.bucketName)};
                Activity activity = ImageDisplayActivity.this;
                // ImageRepository.mediaType picks the sources: 1 loads images then videos, 2
                // images only, 3 videos only. With 1 the list holds all images followed by all
                // videos.
                if (ImageRepository.mediaType == 1 || ImageRepository.mediaType == 2) {
                    Cursor query = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_display_name", "title", "_data", "mime_type"}, selection, selectionArgs, "");
                    if (query != null && query.moveToFirst()) {
                        // The counts are set only when a query returns rows; an empty result
                        // leaves the previous static value in place.
                        imageCount = query.getCount();
                        do {
                            mediaItems.add(new MediaItem(query));
                        } while (query.moveToNext());
                        query.close();
                    }
                }
                if (ImageRepository.mediaType == 1 || ImageRepository.mediaType == 3) {
                    ContentResolver contentResolver = ImageDisplayActivity.this.getContentResolver();
                    Cursor videoQuery = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "bucket_display_name", "mime_type", "duration", "_data"}, selection, selectionArgs, "datetaken DESC");
                    if (videoQuery != null && videoQuery.moveToFirst()) {
                        videoCount = videoQuery.getCount();
                        do {
                            mediaItems.add(new MediaItem(videoQuery));
                        } while (videoQuery.moveToNext());
                        videoQuery.close();
                    }
                }
                // One flag per loaded item, e.g. 8 images and 4 videos give 12 entries for
                // positions 0 to 11.
                selectedFlags = new boolean[videoCount + imageCount];
            } catch (Exception ignored) {
            }
            return null;
        }

        /**
         * The adapter is built here rather than in onCreate because mediaItems is complete only
         * after doInBackground; gridAdapter stays null until then.
         */
        public void onPostExecute(Object o) {
            MediaUtils.hideProgress();
            ImageDisplayActivity activity = ImageDisplayActivity.this;
            RecyclerView recyclerView = activity.recyclerView;
            recyclerView.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 3));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            activity.gridAdapter = new ImageDisplayAdapter(activity, ImageDisplayActivity.mediaItems, activity);
            recyclerView.setAdapter(activity.gridAdapter);
        }

        public void onPreExecute() {
            MediaUtils.showProgress(ImageDisplayActivity.this);
        }
    }

}
