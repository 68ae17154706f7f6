package app.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import config.SelectionLimits;
import model.GalleryItem;

import com.zallerix.toitokvideoplayer.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Grid picker for the images of one album, named by the "album" extra. The chosen images go back
 * through the static selectedImages list. The result intent only carries "fromGallery" set to
 * "enable".
 */
public class ImageSelectActivity extends StoragePermissionActivity {

    public ActionBar actionBar;
    /**
     * This is static so the caller can read it after finish(). onCreate resets it to an empty list
     * and the add action replaces it.
     */
    public static ArrayList<HashMap<String, Object>> selectedImages;
    public ArrayList<GalleryItem> items;

    public Thread loaderThread;
    public Handler handler;
    public ActionMode actionMode;
    public ContentObserver mediaObserver;

    public TextView errorView;
    public GridView gridView;
    public ProgressBar progressBar;
    public ImageGridAdapter adapter;
    public String albumName;
    public ImageSelectActivity() {
        new ArrayList<HashMap<String, Object>>();
    }
    @Override
    public void onPermissionGranted() {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = START_LOADER;
            msg.arg1 = 0;
            msg.sendToTarget();
        }
    }
    @Override
    public void onPermissionDenied() {
        progressBar.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);

    }
    private final int START_LOADER = 1001;
    private final int LOADING_FINISHED = 2002;
    private final int LOADING_ERROR = 2005;
    private final int LOADING_STARTED = 2001;

    /**
     * While the action mode is open, selectedCount equals the number of items with selected set.
     * The mode is finished when the count drops to zero.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_contextual_action_bar, menu);
            actionMode = mode;
            selectedCount = 0;
            return true;
        }
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.menu_item_add_image) {

                // Builds one map per selected item with keys "type", "path" and "image". If the
                // bitmap fails to load, the entry is kept with a null image. Entries follow grid
                // order, newest first.
                Intent returnIntent = new Intent();
                ArrayList<HashMap<String, Object>> selectedItems = new ArrayList<HashMap<String, Object>>();
                HashMap<String, Object> image;
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    if (items.get(i).selected) {
                        image = new HashMap<String, Object>();
                        ContentResolver cr = getContentResolver();
                        Bitmap bitmapa = null;


                        Uri uri = Uri.fromFile(new File(items.get(i).path));
                        try {
                            bitmapa = MediaStore.Images.Media.getBitmap(cr, uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        image.put("type", "path");
                        image.put("path", items.get(i).path);
                        image.put("image", bitmapa);

                        selectedItems.add(image);
                    }
                }

                selectedImages = selectedItems;
                Log.d("gallerycode-selected", selectedImages + " ");
                returnIntent.putExtra("fromGallery", "enable");
                setResult(Activity.RESULT_OK, returnIntent);
                finish();

                return true;
            }
            return false;
        }
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Selections are cleared here, so items are not left marked once the mode closes,
            // whether by the add action, back or the count reaching zero.
            if (selectedCount > 0) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                        items.get(i).selected = false;
                }
                selectedCount = 0;

            }
            actionMode = null;

        }
    };
    public int selectedCount = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int ori = newConfig.orientation;
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Three columns in portrait, five in any other orientation.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(5);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_image_select);
        setView(findViewById(R.id.layout_image_select));


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        selectedImages = new ArrayList<HashMap<String, Object>>();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.gallery);

        }

        Intent intent = getIntent();

        if (intent == null) {
            finish();
        }
        albumName = intent.getStringExtra("album");

        errorView = (TextView) findViewById(R.id.text_view_error);
        errorView.setVisibility(View.INVISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_image_select);

        gridView = (GridView) findViewById(R.id.grid_view_image_select);
        // Set a click listener for the grid items
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (actionMode != null) {
                } else {
                    actionMode = startActionMode(actionModeCallback);
                }

                // A new selection is refused once selectedCount reaches SelectionLimits.limit,
                // while deselecting always works. For example, with a limit of 5 and five
                // selected, tapping a sixth shows the toast and the count stays 5.
                if (!items.get(pos).selected && (selectedCount >= SelectionLimits.limit)) {
                    Toast.makeText(getApplicationContext(), String.format(getString(R.string.limit_exceeded), SelectionLimits.limit), Toast.LENGTH_SHORT).show();
                } else {
                    items.get(pos).selected = !items.get(pos).selected;
                    selectedCount = items.get(pos).selected ? selectedCount + 1 : selectedCount - 1;
                }
                adapter.notifyDataSetChanged();
                actionMode.setTitle(selectedCount + " " + getString(R.string.selected));
                // Reaching zero ends the mode, which runs onDestroyActionMode.
                if (selectedCount == 0) {
                    actionMode.finish();
                }
            }
        });


    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(null);
        }

        items = null;
        gridView.setOnItemClickListener(null);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }

        onBackPressed();
        return true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The handler lives from onStart to onStop. After onStop, loader results find handler null
        // and are dropped.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message message) {

                switch (message.what) {
                    case (START_LOADER):
                        ImageQueryTask task = new ImageQueryTask();
                        // Any running load is stopped first, so at most one ImageQueryTask thread
                        // runs at a time.
                        stopLoader();
                        loaderThread = new Thread(task);
                        loaderThread.start();
                        return;
                    case (LOADING_STARTED):
                        progressBar.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        return;
                    case (LOADING_ERROR):
                        progressBar.setVisibility(View.INVISIBLE);
                        errorView.setVisibility(View.VISIBLE);
                        return;
                    case (LOADING_FINISHED):
                        // The grid takes the new list here, on its own thread, so no list it reads
                        // is changed by the loader thread.
                        items = (ArrayList<GalleryItem>) message.obj;
                        if (adapter == null) {
                            adapter = new ImageGridAdapter();
                            gridView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.INVISIBLE);
                        gridView.setVisibility(View.VISIBLE);
                        return;
                }

                super.handleMessage(message);
            }
        };


        // onChange runs on the handler's thread. With notifyForDescendants false, only changes
        // reported for the images Uri itself trigger a full reload.
        mediaObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                //could optimize by using selfChange and the data URI
                ImageQueryTask task = new ImageQueryTask();
                stopLoader();
                loaderThread = new Thread(task);
                loaderThread.start();
            }
        };

        getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                false, mediaObserver);

        // The permission is checked on every start. If it is missing, it is requested with code
        // 1000 and loading waits for onPermissionGranted.
        int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionResult == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1000);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // stopLoader joins the thread, so onStop blocks until the current load returns.
        stopLoader();

        getContentResolver().unregisterContentObserver(mediaObserver);

        mediaObserver = null;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The task checks the interrupt flag only between cursor rows, so the join can wait for a
     * running query to complete.
     */
    public final void stopLoader() {
        if (loaderThread != null && loaderThread.isAlive()) {
            loaderThread.interrupt();
            try {
                loaderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Order matters: ImageQueryTask reads id, name and path at indexes 0, 1 and 2.
     */
    public final String[] projection = new String[]{MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA};

    /**
     * The picker's grid: one thumbnail per item, dimmed while selected.
     */
    public class ImageGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageSelectActivity.this).inflate(R.layout.gallery_grid_item_image_select, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.image_view_image_select);
            Glide.with(ImageSelectActivity.this).load(items.get(position).path).into(image);
            convertView.findViewById(R.id.view_alpha).setAlpha(items.get(position).selected ? 0.5f : 0f);
            return convertView;
        }
    }

    public class ImageQueryTask implements Runnable {
        @Override
        public void run() {

            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // This local set is separate from the static field. It carries selections across
            // reloads: ids of selected items whose files still exist are re-marked in the new
            // list, and deleted files lose their selection.
            HashSet<Long> selectedImages = new HashSet<Long>();
            if (items != null) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    GalleryItem item = items.get(i);
                    if (new File(item.path).exists()) {
                        if (item.selected) selectedImages.add(item.id);
                    }
                }
            }

            // Matches only rows whose bucket display name equals albumName, sorted by DATE_ADDED
            // ascending. Walking from the last row gives a newest-first list.
            Cursor cursor = getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " =?",
                            new String[] { albumName },
                            MediaStore.Images.ImageColumns.DATE_ADDED);



            // A null cursor shows the error view and leaves items unchanged.
            if (cursor == null) {
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = LOADING_ERROR;
                    msg.arg1 = 0;
                    msg.sendToTarget();
                }
                return;
            }

            ArrayList<GalleryItem> tempItems = new ArrayList<GalleryItem>(cursor.getCount());

            // Walk the rows newest first
            if (cursor.moveToLast()) {
                do {
                    // An interrupted load returns without touching items.
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }

                    long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                    String path = cursor.getString(cursor.getColumnIndex(projection[2]));

                    boolean selected = selectedImages.contains(id);

                    // Rows whose file is missing on disk are skipped.
                    if (new File(path).exists()) {
                        GalleryItem item = new GalleryItem(id, name, path, selected);
                        tempItems.add(item);
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();

            // The new list goes to the main thread, which hands it to the grid.
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = LOADING_FINISHED;
                msg.arg1 = 0;
                msg.obj = tempItems;
                msg.sendToTarget();
            }
        }
    }
}
