/*
 * Home screen that lists the device's video folders and links to the app's other sections.
 * loadVideoFolders queries the MediaStore in two passes: first for every distinct bucket ID, then
 * once per bucket for its newest file. From these it builds VideoFolder entries for a
 * VideoListAdapter, shown as a two-column grid or a vertical list depending on the
 * "main_view_type" preference. onCreate wires the section buttons, sets the toolbar colour from
 * the theme index and runs the first load; swipe-to-refresh runs the same load again. onResume
 * rebuilds the activity when the stored theme has changed.
 */
package com.zallerix.toitokvideoplayer.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.Gallery.MainActivity;
import com.zallerix.toitokvideoplayer.LiveVideoCall.LiveVideoCallMainActivity;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;
import com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Activity.StatusSaver_MainActivity;

import app.ads.AdManager;
import app.player.AppSettings;
import app.player.VideoFolder;
import app.player.VideoListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

public class COC_MainActivity extends AppCompatActivity {

    /**
     * Theme index captured in onCreate; onResume compares it with the stored theme to decide
     * whether to recreate the activity.
     */
    public int colorIndex;
    public static final int defaultValue = 0;
    /**
     * Settings holder read by loadVideoFolders, so it must be assigned in onCreate before the
     * first load.
     */
    public AppSettings prefs;
    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Reads prefs, recyclerView and swipeRefresh, so it may run only after onCreate has set all
     * three. It also serves as the pull-to-refresh callback and always replaces the adapter with a
     * fresh one.
     */
    public void loadVideoFolders() {
        // Defaults to grid when the key has never been saved.
        boolean isGrid = prefs.preferences.getBoolean("main_view_type", true);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Real metrics include the system bar areas, so this is the full physical screen width in
        // pixels, which is passed on to the adapter.
        display.getRealMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        Context context = getApplicationContext();

        // Only BUCKET_ID is fetched, with no selection and no sort, so this pass only finds which
        // folders exist.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.BUCKET_ID}, null, null, null);

        //now we will create linked hashset- Allows to store unique items
        LinkedHashSet<String> hashSet = new LinkedHashSet<>();

        // A null cursor skips the loop, which leaves the set empty and the screen with no folders.
        while (cursor != null && cursor.moveToNext()) {

            String bucketId = cursor.getString(0);
            // Every video row repeats its bucket, so a folder holding 12 videos adds its ID 12
            // times; the set keeps one copy, in first-seen order.
            hashSet.add(bucketId);

        }

        if (cursor != null) {
            cursor.close();
        }
        // Copied to a list so the buckets are visited by index, in the same order their IDs were
        // first seen.
        ArrayList<String> idList = new ArrayList<>(hashSet);
        String[] projection = {MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_ID};
        ArrayList<VideoFolder> videos = new ArrayList<>();
        for (int i = 0; i < idList.size(); i++) {
            // Sorting by DATE_MODIFIED descending makes the first row the bucket's newest video.
            // The ID is bound as a selection argument rather than spliced into the query text.
            Cursor folderCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.BUCKET_ID + " =?", new String[]{idList.get(i)}, MediaStore.Video.Media.DATE_MODIFIED + " DESC");


            if (folderCursor != null && folderCursor.moveToNext()) {
                VideoFolder videoFolderInfo = new VideoFolder();
                // Column indexes follow the projection order: 0 is the display name, 1 is DATA and
                // 2 is BUCKET_ID. So thumbnail holds the newest file's path.
                videoFolderInfo.name = folderCursor.getString(0);
                videoFolderInfo.thumbnail = folderCursor.getString(1);
                videoFolderInfo.bucketId = folderCursor.getString(2);
                // The count is kept as text, e.g. "12" for a bucket of 12 files.
                // A bucket whose query returns no row is skipped.
                videoFolderInfo.videoCount = String.valueOf(folderCursor.getCount());
                videos.add(videoFolderInfo);
            }
            if (folderCursor != null) {
                folderCursor.close();
            }
        }

        //now we will create adapter
        VideoListAdapter adapter;

        // Grid mode passes false and list mode passes true as the adapter's last argument, each
        // paired with its matching layout manager.
        if (isGrid) {
            adapter = new VideoListAdapter(COC_MainActivity.this, videos, screenWidth, false);

            recyclerView.setLayoutManager(new GridLayoutManager(COC_MainActivity.this, 2));
        } else {
            adapter = new VideoListAdapter(COC_MainActivity.this, videos, screenWidth, true);

            recyclerView.setLayoutManager(new LinearLayoutManager(COC_MainActivity.this, RecyclerView.VERTICAL, false));
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Stops the spinner started by a pull; on the first load from onCreate nothing is spinning
        // yet.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        // Forward the back press to the inherited back-press handler
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // requestWindowFeature must come before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Keeps the screen from dimming while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.videoplayerapp_activity_main);

        findViewById(R.id.btn_quiz3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the quiz page in a Chrome custom tab
                String url = "https://YOUR_PUBLISHER_ID.win.qureka.com";
                Context context = COC_MainActivity.this;
                Objects.requireNonNull(context);
                // The custom tab is built by hand as a plain VIEW intent carrying the
                // support-library extras. The session key, here set to null, marks the intent as a
                // custom tab request, and the toolbar takes colorPrimary.
                Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                Bundle extras = new Bundle();
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                customTabsIntent.putExtras(extras);
                int color = ContextCompat.getColor(context, R.color.colorPrimary);
                customTabsIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // Chrome is asked first; without it any browser opens the page.
                customTabsIntent.setPackage("com.android.chrome");
                customTabsIntent.setData(Uri.parse(url));
                try {
                    context.startActivity(customTabsIntent, null);
                } catch (ActivityNotFoundException e) {
                    // Clearing the package lets the system resolve the intent to any app that can
                    // handle the URL.
                    context.startActivity(customTabsIntent.setPackage(null), null);
                }


            }
        });

        recyclerView = findViewById(R.id.rec);

        LottieAnimationView videoplayer1 = findViewById(R.id.videoplayer1);
        videoplayer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        LottieAnimationView gallery1 = findViewById(R.id.gallery1);
        gallery1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad manager is a shared singleton, so each button sets its context before
                // calling showAd. The target screen opens only from onAdClose, once the ad flow
                // ends.
                HDMXPlayerMyAppClass.getInstance().adManager.context = COC_MainActivity.this.getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context applicationContext) {
                        Intent intent = new Intent(COC_MainActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        LottieAnimationView livecall1 = findViewById(R.id.livecall1);
        livecall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad-then-open pattern as the gallery button, here leading to the live call
                // screen.
                HDMXPlayerMyAppClass.getInstance().adManager.context = COC_MainActivity.this.getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context applicationContext) {
                        Intent intent = new Intent(COC_MainActivity.this, LiveVideoCallMainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        LottieAnimationView spin1 = findViewById(R.id.spin1);
        spin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad-then-open pattern, leading to HomeScreen.
                HDMXPlayerMyAppClass.getInstance().adManager.context = COC_MainActivity.this.getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context applicationContext) {
                        Intent intent = new Intent(COC_MainActivity.this, HomeScreen.class);
                        startActivity(intent);
                    }
                });
            }
        });

        LottieAnimationView status1 = findViewById(R.id.status1);
        status1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad-then-open pattern, leading to the status saver screen.
                HDMXPlayerMyAppClass.getInstance().adManager.context = COC_MainActivity.this.getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context applicationContext) {
                        Intent intent = new Intent(COC_MainActivity.this, StatusSaver_MainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);

        toolbar.setTitle("Video folders");
        colorIndex = AppSettings.getInstance(this).getTheme();
        prefs = AppSettings.getInstance(getApplicationContext());

        // The theme index picks a string from R.array.colors, and Color.parseColor turns it into
        // the action bar background. requireNonNull holds because setSupportActionBar ran above.
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(Color.parseColor(getResources().getStringArray(R.array.colors)[colorIndex])));
        swipeRefresh = findViewById(R.id.swipeToRefresh);

        //now we will load video folders
        loadVideoFolders();

        // Each pull reruns the whole two-pass query and builds a new adapter.
        swipeRefresh.setOnRefreshListener(this::loadVideoFolders);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A theme changed on another screen is applied when this one returns: recreating it reruns
        // onCreate, and with it the folder load.
        if (colorIndex != AppSettings.getInstance(this).getTheme()) {
            recreate();
        }
    }

}
