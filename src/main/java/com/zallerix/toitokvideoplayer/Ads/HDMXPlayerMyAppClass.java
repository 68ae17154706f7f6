/*
 * Runs at app start: it sends one remote key request through a private Volley queue, stores the
 * shared preferences in static fields, starts Mobile Ads and, when a network is active, prepares
 * and loads an interstitial through an AdManager. The static instance, preferences and editor are
 * set only in onCreate, so the static helpers here depend on onCreate having run first.
 */
package com.zallerix.toitokvideoplayer.Ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zallerix.toitokvideoplayer.R;

import app.ads.AdFailureCallback;
import app.ads.AdManager;
import app.ads.AdSuccessCallback;
import app.ads.NativeAdListener;

import java.io.File;

public class HDMXPlayerMyAppClass extends Application {
    public static HDMXPlayerMyAppClass instance = null;
    public static SharedPreferences preferences;
    public AdManager adManager;
    public String keyUrl = "http://appkeys.example/Application_Key/Web-services/key_Application.php?key_id=201";
    public static SharedPreferences.Editor editor;
    public static String emptyValue = "";

    /**
     * Returns the object that onCreate stores; if called before that, it builds and stores a new
     * object, and that object's adManager is still unset.
     */
    public static HDMXPlayerMyAppClass getInstance(){
        if (instance == null){
            return instance = new HDMXPlayerMyAppClass();
        }
        return instance;
    }
    /**
     * Returns the empty string when no link is stored; preferences must already be set by
     * onCreate, or this call throws NullPointerException.
     */
    public static String getOneRoomVideoLink(){
        return preferences.getString("OneRoomVideoLink", "");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // secondary dex files are only installed when the VM lacks native multidex support
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();



        // The queue is built by hand, with its disk cache in a "volley" folder inside the app's
        // cache directory, and start() launches its dispatcher threads.
        final BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(getCacheDir(),"volley");

        final RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir),network);
        requestQueue.start();
        // The queue serves this one request only, so its threads stop once it has finished.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        // Volley delivers results on the main thread, so these callbacks run only after onCreate
        // returns, when preferences and instance are already set.
        requestQueue.add(new StringRequest(Request.Method.GET,keyUrl,
                new AdSuccessCallback(this),new AdFailureCallback(this)));

        preferences = getSharedPreferences("my",Context.MODE_PRIVATE);
        editor = preferences.edit();
        instance = this;
        // The completion callback is empty, so nothing waits for initialization before the
        // interstitial load below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        // A builder with no detections yields an empty policy, which replaces any VM policy set
        // earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        adManager = new AdManager();
        // getInstance() returns this here only because instance was assigned above.
        adManager.context = getInstance();

        AdManager manager = adManager;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) manager.context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active or connecting network, no interstitial is created, and the close
        // listener, when one is set, is told at once.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            if (getInstance().adManager.closeListener != null) {
                getInstance().adManager.closeListener.onAdClose(manager.context);
            }
        } else {
            // The interstitial is created at most once for each manager; its unit id comes from a
            // string resource and its listener wraps the manager.
            if (manager.interstitialAd == null) {
                manager.interstitialAd = new InterstitialAd(manager.context);
                manager.interstitialAd.setAdUnitId(manager.context.getResources().getString(R.string.interstitial_full_screen));
                manager.interstitialAd.setAdListener(new NativeAdListener(manager));
            }
            manager.loadAd();
        }


        // This is created last, after instance and adManager are in place.
        new AppOpenManager();
    }
}
