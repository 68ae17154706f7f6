/*
 * Serves as the status-saver hub: it asks for camera and storage permissions, fills an ad slot or
 * falls back to a static image, and routes each tile tap to another screen. Every navigation tap
 * first points the shared AdManager at the application context and calls showAd. The next activity
 * starts only inside the AdCloseListener, so navigation waits for that callback. The three story
 * tiles open their screens on top of this one, while the four cross-feature tiles finish this
 * activity after starting theirs. Back presses use a two-second double-press window, tracked by
 * backPressedOnce, before an exit and rating dialog appears.
 */
package com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.Gallery.MainActivity;
import com.zallerix.toitokvideoplayer.LiveVideoCall.LiveVideoCallMainActivity;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.zallerix.toitokvideoplayer.activity.COC_MainActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.ads.AdManager;
import app.rating.RateLaterListener;
import app.rating.RateNowListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.media.MediaUtils;

public class StatusSaver_MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * True for two seconds after a first back press. A second press within that window opens the
     * exit dialog instead of re-arming the flag.
     */
    public boolean backPressedOnce = false;
    public ImageView savedStoriesView;
    public ImageView useStoriesView;
    public ImageView recentStoryView;

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            // Second press inside the window: builds the exit dialog, whose two buttons each get a
            // rating listener that is handed the dialog.
            Dialog dialog = new Dialog(this);
            // The no-title feature has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.gallery_exit_app_dialog);
            // Not cancelable, so back presses and outside taps do not close it; only its buttons
            // can.
            dialog.setCancelable(false);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.ExirDialogAnimation;
            dialog.findViewById(R.id.asklater).setOnClickListener(new RateLaterListener(this, dialog));
            dialog.findViewById(R.id.rate).setOnClickListener(new RateNowListener(this, dialog));
            dialog.show();
            return;
        }
        // First press: arm the flag and warn. The delayed runnable clears the flag after 2000 ms,
        // so a slower second press just repeats this branch.
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusSaver_MainActivity.this.backPressedOnce = false;
            }
        }, 2000);
    }



    @Override
    public void onClick(final View v) {
        // Dispatches by view id for the three story tiles registered at the end of onCreate; any
        // other id does nothing.
        int id = v.getId();
        if (id == R.id.recent_story) {
            // The context is reset before each showAd so the shared singleton holds the
            // application context rather than this activity.
            HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
            HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                @Override
                public void onAdClose(Context context) {
                    // Launched only from the ad callback. This activity is not finished, so back
                    // returns here.
                    Intent recIntent = new Intent(StatusSaver_MainActivity.this, StatusSaver_RecentStoriesActivity.class);
                    startActivity(recIntent);
                }
            });

        } else if (id == R.id.saved_stories) {
            HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
            HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                @Override
                public void onAdClose(Context context) {
                    Intent recIntent = new Intent(StatusSaver_MainActivity.this, StatusSaver_SavedStoriesActivity.class);
                    // Tells the saved-stories screen which screen launched it through the
                    // callingactivity extra.
                    recIntent.putExtra("callingactivity", "maincall");
                    startActivity(recIntent);
                }
            });

        } else if (id == R.id.use_stories) {
            HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
            HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                @Override
                public void onAdClose(Context context) {
                    Intent recIntent = new Intent(StatusSaver_MainActivity.this, StatusSaver_UseAppActivity.class);
                    startActivity(recIntent);
                }
            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statussaver_activity_main);

        // If any one of the three permissions is missing, all three are requested together with
        // request code 0.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Permissions not granted, request them
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below API 23, permissions are granted at install time, so no runtime request is
                // made there.
                requestPermissions(new String[]{
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                }, 0);
            }
        }

        // Online, the native ad loads into the placeholder while the shimmer stays visible.
        // Offline, the shimmer and placeholder are hidden and the static banner image is shown
        // instead.
        if (MediaUtils.isNetworkConnected(this)) {
            ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_300);
            FrameLayout adplaceholder = findViewById(R.id.fl_adplaceholder);
            ImageView bannerImage = findViewById(R.id.banner_image);

            SplashLaunchActivity.loadNativeAd(this, adplaceholder, bannerImage);
        } else {
            ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_300);
            FrameLayout adplaceholder = findViewById(R.id.fl_adplaceholder);
            ImageView bannerImage = findViewById(R.id.banner_image);

            shimmerFrameLayout.setVisibility(View.GONE);
            adplaceholder.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
        }

        // Each of the four cross-feature tiles below finishes this activity after starting its
        // target, so back from there does not return here.
        findViewById(R.id.videoplayer5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent videoplayer = new Intent(StatusSaver_MainActivity.this, COC_MainActivity.class);
                        startActivity(videoplayer);
                        finish();
                    }
                });

            }
        });

        findViewById(R.id.gallery5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent videoplayer = new Intent(StatusSaver_MainActivity.this, MainActivity.class);
                        startActivity(videoplayer);
                        finish();

                    }
                });

            }
        });


        findViewById(R.id.livecall5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent videoplayer = new Intent(StatusSaver_MainActivity.this, LiveVideoCallMainActivity.class);
                        startActivity(videoplayer);
                        finish();
                    }
                });

            }
        });

        findViewById(R.id.spin5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HDMXPlayerMyAppClass.getInstance().adManager.context = getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent videoplayer = new Intent(StatusSaver_MainActivity.this, HomeScreen.class);
                        startActivity(videoplayer);
                        finish();
                    }
                });

            }
        });

        // Tapping this tile does nothing, though setting a listener still makes the view
        // clickable.
        findViewById(R.id.status5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // The story tiles use the activity-level onClick above, which tells them apart by id.
        recentStoryView = findViewById(R.id.recent_story);
        savedStoriesView = findViewById(R.id.saved_stories);
        useStoriesView = findViewById(R.id.use_stories);

        recentStoryView.setOnClickListener(this);
        savedStoriesView.setOnClickListener(this);
        useStoriesView.setOnClickListener(this);


    }

}
