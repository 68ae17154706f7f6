package com.zallerix.toitokvideoplayer.Ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.util.Log;

import c1.a_2;

import com.zallerix.toitokvideoplayer.R;

import e3.j_2;
import e3.n_2;
import e3.o_2;

import app.network.b_2;
import app.network.d_2;
import app.network.f_2;

import app.ads.AdFailureCallback;
import app.ads.AdManager;
import app.ads.AdSuccessCallback;
import ads.InterstitialAdListener;

import r9.pn2;

import java.io.File;
import java.util.Set;

/**
 * instance is assigned in onCreate; until then getInstance() builds a separate object, so callers
 * need onCreate to have run first.
 */
public class HDMXPlayerMyAppClass extends Application {
    public static HDMXPlayerMyAppClass instance = null;
    public static SharedPreferences preferences;
    public AdManager adManager;
    public String keyUrl = "http://appkeys.example/Application_Key/Web-services/key_Application.php?key_id=201";
    public static SharedPreferences.Editor editor;
    public static String emptyValue = "";

    public static HDMXPlayerMyAppClass getInstance(){
        if (instance == null){
            return instance = new HDMXPlayerMyAppClass();
        }
        return instance;
    }
    /**
     * preferences stays null until onCreate assigns it, so a call before that throws
     * NullPointerException.
     */
    public static String getOneRoomVideoLink(){
        return preferences.getString("OneRoomVideoLink", "");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Set<File> installedApks = a_2.a;
        Log.i("MultiDex", "Installing application");
        // secondary dex files are only installed when the VM lacks native multidex support
        if (a_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                // Returning here skips both the install and the "install done" log.
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                a_2.c(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes",
                        "", true);
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();



        final b_2 network = new b_2(new f_2());
        // This lives under the cache directory, which the system may clear at any time.
        File cacheDir = new File(getCacheDir(),"volley");

        final o_2 requestQueue = new o_2(new d_2(cacheDir),network);

        // stop any running dispatchers before starting fresh ones
        e3.d_2 cacheDispatcher = requestQueue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.e = true;
            cacheDispatcher.interrupt();
        }
        for (j_2 networkDispatcher : requestQueue.h) {
            if (networkDispatcher != null) {
                networkDispatcher.e = true;
                networkDispatcher.interrupt();
            }
        }
        // The c queue is handed only to this thread. Both c and d are shared with it.
        requestQueue.i = new e3.d_2(requestQueue.c, requestQueue.d, requestQueue.e, requestQueue.g);
        requestQueue.i.start();
        // Every slot of h gets a new started thread, so the length of h sets how many run.
        for (int i = 0; i < requestQueue.h.length; i++) {
            j_2 networkDispatcher = new j_2(requestQueue.d, requestQueue.f, requestQueue.e, requestQueue.g);
            requestQueue.h[i] = networkDispatcher;
            networkDispatcher.start();
        }

        n_2 stringRequest = new f3.h_2(0,keyUrl,
                new AdSuccessCallback(this),new AdFailureCallback(this));

        stringRequest.h = requestQueue;
        synchronized (requestQueue.b) {
            requestQueue.b.add(stringRequest);
        }
        // Each added request takes the next value of counter a, giving distinct increasing
        // numbers.
        stringRequest.g = requestQueue.a.incrementAndGet();
        stringRequest.a("add-to-queue");
        // When i is false, the request skips c and goes straight to d, which the threads from 113
        // read.
        if (!stringRequest.i) {
            requestQueue.d.add(stringRequest);
        } else {
            requestQueue.c.add(stringRequest);
        }

        preferences = getSharedPreferences("my",Context.MODE_PRIVATE);
        editor = preferences.edit();
        instance = this;
        v8.c_2 listener = new v8.c_2() {
            @Override
            public void a(v8.b_2 status) {

            }
        };
        pn2.f().c(this, null, listener);

        // A builder with nothing enabled detects nothing, so this replaces any earlier VM policy
        // with one that reports no violations.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        adManager = new AdManager();
        // getInstance() returns this here only because instance was assigned at 135.
        adManager.context = getInstance();

        AdManager manager = adManager;
        // getActiveNetworkInfo returns null when no network is active, hence the null check below.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) manager.context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no connection, nothing is loaded and the close listener fires at once, so the
        // caller is not left waiting for an ad.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            if (getInstance().adManager.closeListener != null) {
                getInstance().adManager.closeListener.onAdClose(manager.context);
            }
        } else {
            // The interstitial is built and configured once and then reused on later loads.
            if (manager.interstitialAd == null) {
                manager.interstitialAd = new p8.n_2(manager.context);
                manager.interstitialAd.c(manager.context.getResources().getString(R.string.interstitial_full_screen));
                manager.interstitialAd.b(new InterstitialAdListener(manager));
            }
            manager.loadAd();
        }


        new AppOpenManager();
    }
}
