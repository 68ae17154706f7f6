/*
 * Shows the videos of one folder, named by the "KEY_NAME" and "id" intent extras, in a
 * RecyclerView that is either a one-column list or a two-column grid. onCreate applies the saved
 * theme and wires shortcut views that open other screens once an ad is closed. It then loads the
 * folder's videos in the saved sort order and builds the list. The options menu adds live search
 * through the adapter's filter, a layout toggle and eight sort choices, whose values are written
 * to the AppSettings preferences under "sort_order" and "view_type". Sort changes and the toggle
 * both rebuild the adapter through setupRecyclerView, and onResume recreates the screen if the
 * stored theme changed meanwhile.
 */
package com.zallerix.toitokvideoplayer.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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

import java.util.List;

import app.ads.AdManager;
import app.player.AppSettings;
import app.player.VideoAdapter;
import app.player.VideoInfo;
import app.player.VideoLoader;

public class videolist_activity extends AppCompatActivity {

    /**
     * Real display width in pixels, measured once in onCreate and handed to every adapter built
     * afterwards.
     */
    public int screenWidth;
    /**
     * Current list for the folder; replaced whole on each sort change and then wrapped in a new
     * adapter.
     */
    public List<VideoInfo> videos;
    /**
     * Folder id from the "id" extra, reused on every reload so that re-sorting stays within the
     * same folder.
     */
    public String folderId;

    /**
     * Replaced on every setupRecyclerView call; the search listener reads this field at each
     * keystroke, so queries always go to the adapter currently shown.
     */
    public VideoAdapter adapter;
    public AppSettings settings;
    public SearchView searchView;
    public VideoLoader videoRepository;

    /**
     * Theme value read in onCreate; onResume compares it with the stored theme to detect a change.
     */
    public int themeIndex;

    public RecyclerView recyclerView;
    /**
     * Routes the toolbar Up arrow to back handling, so it returns to the previous screen, and
     * returns true to mark the event handled.
     */
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    /**
     * Builds a fresh adapter over videos on each call, so any search filter applied to the
     * previous adapter is dropped. True gives a vertical linear list and false a two-column grid;
     * the same flag is passed to the adapter.
     */
    public final void setupRecyclerView(Boolean isList) {
        recyclerView = findViewById(R.id.rec);
        recyclerView.setHasFixedSize(true);

        if(isList)
        {   adapter = new VideoAdapter(this, videos, screenWidth,true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }

        else
        {   adapter = new VideoAdapter(this, videos, screenWidth, false);
            recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        }

        recyclerView.setAdapter(adapter);
    }

    /**
     * Commits the option under "sort_order" synchronously before reloading, then rebuilds the list
     * in the current layout. For example, option 4 is stored, the folder's videos are loaded in
     * order 4, and the next menu build checks the faz item.
     */
    public final void setSortOrder(int option)
    {
        settings.preferences.edit().putInt("sort_order",option).commit();

        videos = videoRepository.loadVideos(folderId, option);
        setupRecyclerView(settings.isListView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views use it. Each value
        // from 0 through 11 selects style t3; any other value keeps the theme the activity already
        // has.
        int appTheme = AppSettings.getInstance(this).getTheme();
        switch (appTheme) {
            case 0:
                setTheme(R.style.t3);
                break;

            case 1:
                setTheme(R.style.t3);
                break;

            case 2:
                setTheme(R.style.t3);
                break;

            case 3:
                setTheme(R.style.t3);
                break;

            case 4:
                setTheme(R.style.t3);
                break;

            case 5:
                setTheme(R.style.t3);
                break;

            case 6:
                setTheme(R.style.t3);
                break;

            case 7:
                setTheme(R.style.t3);
                break;

            case 8:
                setTheme(R.style.t3);
                break;

            case 9:
                setTheme(R.style.t3);
                break;

            case 10:
                setTheme(R.style.t3);
                break;

            case 11:
                setTheme(R.style.t3);
                break;
        }

        setContentView(R.layout.videolist_activity);

        LottieAnimationView ib1 = findViewById(R.id.videoplayer1);
        ib1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LottieAnimationView ib2 = findViewById(R.id.gallery1);
        ib2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs only inside onAdClose, so the gallery screen starts after the ad
                // manager reports the ad closed; its context is set to the application context
                // before each showAd call.
                HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();

                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent i = new Intent(videolist_activity.this, MainActivity.class);
                        startActivity(i);
                    }
                });
            }
        });
        // Same pattern as the gallery view: set the ad manager context, show the ad, start
        // LiveVideoCallMainActivity when it closes.
        LottieAnimationView ib3 = findViewById(R.id.livecall1);
        ib3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();

                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent i = new Intent(videolist_activity.this, LiveVideoCallMainActivity.class);
                        startActivity(i);
                    }
                });
            }
        });
        // Same pattern again, opening HomeScreen once the ad closes.
        LottieAnimationView ib4 = findViewById(R.id.spin1);
        ib4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();

                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent i = new Intent(videolist_activity.this, HomeScreen.class);
                        startActivity(i);
                    }
                });
            }
        });
        // Same pattern again, opening StatusSaver_MainActivity once the ad closes.
        LottieAnimationView ib5 = findViewById(R.id.status1);
        ib5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();

                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent i = new Intent(videolist_activity.this, StatusSaver_MainActivity.class);
                        startActivity(i);
                    }
                });
            }
        });

        // getRealMetrics reports the full display size, including areas used by system bars.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        Toolbar tool = findViewById(R.id.toolbar2);
        setSupportActionBar(tool);

        // Used as an index into R.array.colors, so the array needs an entry for every theme value;
        // for example, theme 3 takes the fourth colour string as the action bar background.
        themeIndex = AppSettings.getInstance(this).getTheme();
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor(getResources()
                        .getStringArray(R.array.colors)[themeIndex])));
        String folderName = getIntent().getStringExtra("KEY_NAME");
        // Set through the action bar, so the activity label does not replace it in onPostCreate.
        getSupportActionBar().setTitle(folderName);

        // Must be set before the reads below of its preferences and layout flag.
        settings = AppSettings.getInstance(getApplicationContext());
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        // Disabling the layout turns off the pull-to-refresh gesture; the list is reloaded only in
        // onCreate and on sort changes.
        swipeRefreshLayout.setEnabled(false);

        folderId = getIntent().getStringExtra("id");


        videoRepository = new VideoLoader(getApplicationContext());
        // Initial load uses the stored sort order, defaulting to 0 when none is saved, the same
        // default used when checking the sort menu item.
        videos = videoRepository.loadVideos(folderId, settings.preferences.getInt("sort_order",0));

        setupRecyclerView(settings.isListView());

    }

    /**
     * Inflates folder_toolbar, styles and wires the search view, then sets the toggle icon and the
     * checked sort item from the stored settings.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.folder_toolbar, menu);

        SearchManager searchManager = (SearchManager)this.getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchViewItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchViewItem.getActionView();

        // The text field and close button are looked up by the AppCompat SearchView's internal ids
        // and tinted white.
        EditText textView = searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.WHITE);
        textView.setHintTextColor(Color.WHITE);

        ImageView closeButtonImage = searchView.findViewById(R.id.search_close_btn);
        closeButtonImage.setColorFilter(Color.WHITE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE removes the width cap, so the expanded search view can span the whole
        // toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_NONE);


        // Filtering runs on every text change. Returning true from onQueryTextSubmit tells
        // SearchView the submit was handled, so it does not launch the searchable intent.
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }
        };

        searchView.setOnQueryTextListener(queryTextListener);

        MenuItem item = menu.findItem(R.id.toggle);
        // The icon names the layout the toggle will switch to: grid icon while in list view, list
        // icon while in grid view.
        if(settings.isListView())
        {
            item.setIcon(R.drawable.grid);
        }
        else
        {
            item.setIcon(R.drawable.list);

        }

        MenuItem checkedItem = null;
        // Sort values 0 to 7 map one to one onto dnf, dof, dulf, dusf, faz, fza, slf and ssf, the
        // same mapping onOptionsItemSelected uses when it stores a choice.
        switch (settings.preferences.getInt("sort_order", 0)) {
            case 0:
                checkedItem = menu.findItem(R.id.dnf);
                break;

            case 1:
                checkedItem = menu.findItem(R.id.dof);
                break;
            case 2:
                checkedItem = menu.findItem(R.id.dulf);
                break;
            case 3:
                checkedItem = menu.findItem(R.id.dusf);
                break;
            case 4:
                checkedItem = menu.findItem(R.id.faz);
                break;
            case 5:
                checkedItem = menu.findItem(R.id.fza);
                break;
            case 6:
                checkedItem = menu.findItem(R.id.slf);
                break;
            case 7:
                checkedItem = menu.findItem(R.id.ssf);
                break;
        }

        checkedItem.setChecked(true);

        return true;
    }

    /**
     * Sort items are checked by hand and act only when not already checked, so picking the current
     * order again does not reload the videos. Cases other than search break out and end in the
     * superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Returns at once; typing is handled by the search action view's listener.
            case R.id.search:
                return true;

            case R.id.dnf:
                if(!item.isChecked())
                {
                    item.setChecked(true);
                    setSortOrder(0);
                }
                break;

            case R.id.dof:

                if(!item.isChecked())
                {
                    item.setChecked(true);
                    setSortOrder(1);
                }
                break;

            case R.id.dulf:
                if(!item.isChecked())
                {
                    item.setChecked(true);
                    setSortOrder(2);
                }
                break;
            case R.id.dusf:
                if(!item.isChecked())
                {
                    item.setChecked(true);
                    setSortOrder(3);
                }
                break;
            case R.id.faz:
                if(!item.isChecked())
                {
                    item.setChecked(true);
                    setSortOrder(4);
                }
                break;
            case R.id.fza:
                if(!item.isChecked())
                {
                    item.setChecked(true);
                    setSortOrder(5);
                }
                break;
            case R.id.slf:
                if(!item.isChecked())
                {
                    item.setChecked(true);
                    setSortOrder(6);
                }
                break;
            case R.id.ssf:
                if(!item.isChecked())
                {
                    item.setChecked(true);
                    setSortOrder(7);
                }
                break;
            // The new layout flag is the opposite of the current isListView() value. The same flag
            // is passed to setupRecyclerView and written to view_type, and the icon is set to
            // match.
            case R.id.toggle:
                if(!settings.isListView())
                {
                    setupRecyclerView(true);
                    item.setIcon(R.drawable.grid);
                    settings.preferences.edit().putBoolean("view_type", true).commit();
                }

                else{
                    setupRecyclerView(false);
                    item.setIcon(R.drawable.list);
                    settings.preferences.edit().putBoolean("view_type", false).commit();
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * recreate the activity because theme is changed
     */
    @Override
    public void onResume() {
        super.onResume();
        // recreate reruns onCreate, which applies the new theme style and action bar colour and
        // stores the new themeIndex.
        if (themeIndex != AppSettings.getInstance(this).getTheme()) {
            recreate();
        }
    }

}
