/*
 * Runs the gallery home screen: a three-page fragment pager switched by a bubble tab bar, plus
 * animated shortcuts that each show an ad through the app-wide ad manager and open another feature
 * activity once the ad closes. onCreate builds the tabs, then finds mainLayout, asks for
 * write-storage permission under request code 1100, and schedules MyService through AlarmManager.
 * onRequestPermissionsResult anchors its snackbar on mainLayout, so that field must be set before
 * the permission request goes out. Back needs two presses within two seconds before the exit
 * dialog shows, and every resume clears the app's notifications.
 */
package com.zallerix.toitokvideoplayer.Gallery;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.Gallery.activity.MemoriesActivity;
import com.zallerix.toitokvideoplayer.Gallery.storymaker.FirebaseNotification.MyService;
import com.zallerix.toitokvideoplayer.Gallery.tablay.CustomViewPager;
import com.zallerix.toitokvideoplayer.LiveVideoCall.LiveVideoCallMainActivity;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;
import com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Activity.StatusSaver_MainActivity;
import com.zallerix.toitokvideoplayer.activity.COC_MainActivity;
import com.fxn.BubbleTabBar;
import com.fxn.OnBubbleClickListener;
import com.google.android.material.snackbar.Snackbar;

import adapter.TabPagerAdapter;
import app.ads.AdManager;
import gallery.GalleryFolderFragment;
import gallery.GalleryFragment;
import gallery.SettingsFragment;
import app.rating.RateLaterListener;
import app.rating.RateNowListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, GalleryFragment.GalleryHost {
    /**
     * Static, so the value is shared by every instance and replaced whenever setupTabs runs; the
     * tab click listener reads viewPager through this field.
     */
    public static BubbleTabBar bubbleTabBar;
    public static CustomViewPager viewPager;

    /**
     * Set in onCreate right after setupTabs and used as the snackbar anchor when storage
     * permission is refused.
     */
    public static RelativeLayout mainLayout;
    /**
     * List index equals pager position, so the order in which setupTabs appends pages must match
     * the positions the tab click listener selects.
     */
    public List<Fragment> fragments = new ArrayList();
    /**
     * True only during the two-second window after a first back press; a delayed runnable in
     * onBackPressed resets it.
     */
    public boolean backPressedOnce = false;

    /**
     * Before API 23 (M) permissions are granted at install time, so true is returned; from M on,
     * the runtime grant state of WRITE_EXTERNAL_STORAGE decides.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * The pager holds three pages in list order: the folder fragment at index 0, settings at
     * index 1 and the photos timeline at index 2. Errors are printed and swallowed so onCreate can still go on to find mainLayout.
     */
    public final void setupTabs() {
        try {
            this.bubbleTabBar = (BubbleTabBar) findViewById(R.id.bubbleTabBar);
            this.fragments.add(new GalleryFolderFragment());
            this.fragments.add(new SettingsFragment());
            // The photos timeline, with this activity as its host, is the third page.
            this.fragments.add(new GalleryFragment(this));
            this.viewPager = (CustomViewPager) findViewById(R.id.viewPager);
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this.fragments);
            this.viewPager.setAdapter(pagerAdapter);
            // Bound only after the adapter is set, so the bar is linked to a pager that already
            // has its three pages.
            this.bubbleTabBar.setupBubbleTabBar(this.viewPager);
            this.viewPager.setCurrentItem(0);

            // Tab ids map to fixed pager positions 0, 1 and 2; the memories tab opens its own
            // activity instead of a page, and any other id does nothing.
            this.bubbleTabBar.onBubbleClickListener = new OnBubbleClickListener() {
                public void onBubbleClick(int id) {
                    switch (id) {
                        case R.id.images:
                            viewPager.setCurrentItem(0);
                            return;
                        case R.id.setting:
                            viewPager.setCurrentItem(1);
                            return;
                        case R.id.photos:
                            viewPager.setCurrentItem(2);
                            return;
                        case R.id.memories:
                            startActivity(new Intent(MainActivity.this, MemoriesActivity.class));
                            return;
                        default:
                            return;
                    }
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method never calls super.onBackPressed or finish, so leaving the screen is left to the
     * dialog's two button listeners, which both receive the dialog.
     */
    public void onBackPressed() {
        if (this.backPressedOnce) {
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.gallery_exit_app_dialog);
            // Back and outside touches cannot dismiss the dialog, so only its two buttons close
            // it.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.ExirDialogAnimation;
            dialog.findViewById(R.id.asklater).setOnClickListener(new RateLaterListener(MainActivity.this, dialog));
            dialog.findViewById(R.id.rate).setOnClickListener(new RateNowListener(MainActivity.this, dialog));
            dialog.show();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The no-argument Handler posts to the current thread's looper, here the main thread.
        // Example: a press at 0 s and another at 1.5 s shows the dialog; a second press at 2.5 s
        // finds the flag already reset and counts as a first press again.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MainActivity.this.backPressedOnce = false;
            }
        }, 2000);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_main);


        try {
            // Only a hint to the runtime; nothing below depends on a collection having happened.
            System.gc();
            setupTabs();
            mainLayout = (RelativeLayout) findViewById(R.id.mRelMain);
            // Width matches the parent, height is 0 with weight 1, so in a LinearLayout parent the
            // view takes the space left over by its siblings.
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
            if (!hasStoragePermission()) {
                try {
                    // Request code 1100 must match the check in onRequestPermissionsResult,
                    // otherwise a refusal would not show the snackbar.
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        // Start MyService right away through the alarm manager.
        PendingIntent pendingIntent;
        AlarmManager alarmManager;
        try {
            Intent intent = new Intent(this, MyService.class);
            pendingIntent = PendingIntent.getService(MainActivity.this, 0, intent, 0);
            alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            if (alarmManager != null) {
                // RTC_WAKEUP with the current wall-clock time means the trigger time has already
                // passed, so the alarm fires as soon as it is delivered and can wake the device;
                // the null check skips scheduling if the service is unavailable.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar
                        .getTimeInMillis(), pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LottieAnimationView videoplayer2 = findViewById(R.id.videoplayer2);
        videoplayer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every shortcut points the shared ad manager at the application context before
                // showAd, and starts its target activity only inside onAdClose, so navigation
                // waits for the ad's close callback.
                HDMXPlayerMyAppClass.getInstance().adManager.context =getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent i = new Intent(MainActivity.this, COC_MainActivity.class);
                        startActivity(i);
                    }
                });
            }
        });

        LottieAnimationView gallery2 = findViewById(R.id.gallery2);
        gallery2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Opens the live video call screen after the ad closes, in the same way as the other
        // shortcuts.
        LottieAnimationView livecall2 = findViewById(R.id.livecall2);
        livecall2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HDMXPlayerMyAppClass.getInstance().adManager.context =getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent intent = new Intent(MainActivity.this, LiveVideoCallMainActivity.class);
                        startActivity(intent);
                    }
                });

            }
        });

        // Opens the spin wheel home screen after the ad closes.
        LottieAnimationView spin2 = findViewById(R.id.spin2);
        spin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HDMXPlayerMyAppClass.getInstance().adManager.context =getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent i = new Intent(MainActivity.this, HomeScreen.class);
                        startActivity(i);
                    }
                });

            }
        });

        // Opens the status saver screen after the ad closes.
        LottieAnimationView status2 = findViewById(R.id.status2);
        status2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HDMXPlayerMyAppClass.getInstance().adManager.context =getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        Intent i = new Intent(MainActivity.this, StatusSaver_MainActivity.class);
                        startActivity(i);
                    }
                });
            }
        });

    }

    /**
     * The shortcut views use their own anonymous listeners, so this activity-level handler
     * receives nothing from them.
     */
    public void onClick(View v) {
    }

    /**
     * Only request code 1100 is handled, and the result comes from hasStoragePermission again
     * rather than from grantResults.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1100 && !hasStoragePermission()) {
            try {
                // A duration of -1 is Snackbar.LENGTH_SHORT; the OK action sends the user to this
                // app's system settings page, where the permission can be granted by hand.
                Snackbar.make(mainLayout, "First Get Gallery Storage Permission", -1).setAction("OK", new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package URI built here identifies which app's details page the
                            // settings action should open.
                            intent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                            MainActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Activity requires super.onResume on every path, so the early return after a context failure
     * still calls it.
     */
    public void onResume() {
        Context applicationContext;
        try {
            applicationContext = getApplicationContext();
        } catch (Exception e2) {
            e2.printStackTrace();
            super.onResume();
            return;
        }
        // Cancels all notifications this app has posted each time the activity comes to the
        // foreground; any failure is swallowed so super.onResume below still runs.
        try {
            ((NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        } catch (Exception e) {
        }
        super.onResume();
    }
}
