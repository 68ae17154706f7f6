/*
 * Acts as the spin-wheel section's splash step: on create it starts the ad SDK and SoundPlayer,
 * then checks for an active network and shows a non-cancelable Retry dialog when there is none.
 * With a network it requests external-storage write permission if it is missing. Either that
 * permission callback or the direct path then runs prepareAndOpenHome. That method seeds or resets
 * the stored game counters, then after two seconds starts HomeScreen and finishes this activity.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zallerix.toitokvideoplayer.R;
import com.facebook.ads.AudienceNetworkAds;

import app.listeners2.MainActivityRestartListener;

import androidx.appcompat.app.AppCompatActivity;

import utils.CoinPrefs;
import utils.SoundPlayer;

import java.text.DateFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    public final void prepareAndOpenHome() {
        String crntDate = DateFormat.getDateInstance().format(Calendar.getInstance().getTime());
        // The isNew flag is read straight from the PlayGameStore preferences, so this check
        // depends on CoinPrefs writing that same file and key. A value of 0 means a first run:
        // coins and hearts start at 100, each of the five free-play counters at 3, the daily bonus
        // at 0, avatar index 0, a default name, and sound on.
        if (getSharedPreferences("PlayGameStore", 0).getInt("isNew", 0) == 0) {
            CoinPrefs.setIsNew(MainActivity.this, 1);
            CoinPrefs.setCoins(MainActivity.this, 100);
            CoinPrefs.setHearts(MainActivity.this, 100);
            CoinPrefs.setDailyBonus(MainActivity.this, 0);
            CoinPrefs.setFreeSpin(MainActivity.this, 3);
            CoinPrefs.setFreeScratch(MainActivity.this, 3);
            CoinPrefs.setFreeFlipCard(MainActivity.this, 3);
            CoinPrefs.setFreeSlot(MainActivity.this, 3);
            CoinPrefs.setFreeUpDown(MainActivity.this, 3);
            CoinPrefs.setTodayDate(MainActivity.this, crntDate);
            CoinPrefs.setAvatar(MainActivity.this, 0);
            CoinPrefs.setUserName(MainActivity.this, "Player2410");
            CoinPrefs.setSound(MainActivity.this, 1);
        } else {
            // The stored date uses the default-locale DateFormat string, so any difference resets
            // the daily counters, not only a later day. This daily reset covers spin, scratch,
            // flip card, slot and up-down.
            if (!crntDate.equals(getSharedPreferences("PlayGameStore", 0).getString("TodayDate", ""))) {
                // Only the daily values are reset; coins, hearts, avatar, name and sound are kept.
                // For example, a player with 40 coins and 0 free spins on a new date keeps 40
                // coins and gets 3 free spins again.
                CoinPrefs.setIsNew(MainActivity.this, 1);
                CoinPrefs.setDailyBonus(MainActivity.this, 0);
                CoinPrefs.setFreeSpin(MainActivity.this, 3);
                CoinPrefs.setFreeScratch(MainActivity.this, 3);
                CoinPrefs.setFreeFlipCard(MainActivity.this, 3);
                CoinPrefs.setFreeSlot(MainActivity.this, 3);
                CoinPrefs.setFreeUpDown(MainActivity.this, 3);
                CoinPrefs.setTodayDate(MainActivity.this, crntDate);
            }
            // SoundPlayer.soundEnabled is set from the stored value only on this branch; the
            // first-run branch stores sound as 1 but does not set the runtime flag here.
            if (CoinPrefs.getSound(MainActivity.this) == 1)
                SoundPlayer.soundEnabled = true;
            else
                SoundPlayer.soundEnabled = false;
        }

        // The no-argument Handler is bound to the calling thread's looper, so HomeScreen starts on
        // that thread 2000 ms later. Finishing this activity keeps it out of the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(MainActivity.this, HomeScreen.class));
                MainActivity.this.finish();
            }
        }, 2000);
    }

    public void retryStart() {
        prepareAndOpenHome();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spin_activity_main);
        AudienceNetworkAds.initialize(this);

        SoundPlayer.init(MainActivity.this);
        boolean hasConnection = false;
        ConnectivityManager conMan = (ConnectivityManager)
                getSystemService(MainActivity.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; any non-null result counts
        // as a connection.
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        if (netInfo != null) {
            hasConnection = true;
        }
        if (hasConnection == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("Internet Connection Required")
                    .setCancelable(false)
                    .setPositiveButton("Retry", new MainActivityRestartListener(MainActivity.this));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Returning here leaves the rest of startup to onRequestPermissionsResult under
                // request code 52.
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 52);
                return;
            }
            prepareAndOpenHome();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Startup continues whether or not the permission was granted, because grantResults is
            // never read; other request codes are ignored.
            case 52: {
                retryStart();
                return;
            }
        }
    }
}
