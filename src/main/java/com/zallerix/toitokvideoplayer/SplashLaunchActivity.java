package com.zallerix.toitokvideoplayer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zallerix.toitokvideoplayer.Receiver.AlarmReceiver;
import com.zallerix.toitokvideoplayer.activity.COC_MainActivity;

import app.ads2.HideImageAdListener;
import app.ads2.NativeAdPopulator;
import app.ads2.NoOpLoadListener;
import app.ads2.SplashHideImageAdListener;
import app.ads2.SplashNativeAdPopulator;
import app.media.MediaUtils;

/**
 * The launcher: starts the ad SDK, arms the first reminder, asks for storage access and then opens
 * the video folders home. Also holds the ad slots' static helpers that the other screens call.
 */
public class SplashLaunchActivity extends AppCompatActivity {
    public static InterstitialAd interstitialAd;
    public static UnifiedNativeAd extraAd;

    static final int STORAGE_REQUEST = 100;
    static final long SPLASH_DELAY = 2000;
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Native ad into adSlot; the slot stays hidden and the placeholder shows until an ad is loaded. */
    public static void loadNativeAd(Activity activity, FrameLayout adSlot, ImageView placeholder) {
        adSlot.setVisibility(View.GONE);
        placeholder.setVisibility(View.VISIBLE);
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.admob_native))
                .forUnifiedNativeAd(new NativeAdPopulator(adSlot, activity))
                .withAdListener(new HideImageAdListener(placeholder))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** Bottom banner slot: no banner service is bound, so the container stays hidden. */
    public static void addBannerAd(Activity activity, RelativeLayout container) {
        container.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_launch);
        MobileAds.initialize(this, new NoOpLoadListener(this));
        if (MediaUtils.isNetworkConnected(this)) {
            FrameLayout adSlot = findViewById(R.id.fl_adplaceholder);
            ImageView placeholder = findViewById(R.id.banner_image);
            adSlot.setVisibility(View.GONE);
            new AdLoader.Builder(this, getString(R.string.admob_native))
                    .forUnifiedNativeAd(new SplashNativeAdPopulator(adSlot, this))
                    .withAdListener(new SplashHideImageAdListener(placeholder))
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
        // Nothing else arms the reminder chain; each reminder re-arms the next one.
        new AlarmReceiver().scheduleAlarm(this, System.currentTimeMillis() + 360000, 1);

        if (hasStorageAccess()) {
            handler.postDelayed(this::openHome, SPLASH_DELAY);
        } else {
            ActivityCompat.requestPermissions(this, STORAGE, STORAGE_REQUEST);
        }
    }

    boolean hasStorageAccess() {
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted or not, the home opens; without access it lists no folders.
        if (requestCode == STORAGE_REQUEST) {
            openHome();
        }
    }

    void openHome() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, COC_MainActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
