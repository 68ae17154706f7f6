/*
 * Shows a connecting screen with ads and a random count. When the device is online, it loads a
 * native ad into the placeholder and a banner into the bottom bar. When offline, it hides those
 * slots and shows a static banner image instead. Clicks on the connect button go to a
 * ConnectingClickListener built with this activity, and the count label gets a number from 1300 to
 * 1500.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import app.livecall.ConnectingClickListener;
import app.media.MediaUtils;

public class ConnectingActivity extends AppCompatActivity {
    public AppCompatButton connectButton;
    public TextView count_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livecall_activity_connecting);

        // Online, SplashLaunchActivity.loadNativeAd receives both the frame to fill and the banner
        // image view.
        if (MediaUtils.isNetworkConnected(ConnectingActivity.this)) {
            ShimmerFrameLayout shimmer300AdPlaceholder = findViewById(R.id.shimmer_300);
            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            ImageView banner_image = findViewById(R.id.banner_image);
            SplashLaunchActivity.loadNativeAd(ConnectingActivity.this, adPlaceholder, banner_image);
        } else {
            ShimmerFrameLayout shimmer300AdPlaceholder = findViewById(R.id.shimmer_300);
            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            ImageView banner_image = findViewById(R.id.banner_image);
            // Offline, the shimmer and ad frame are set to GONE so they take no space, and the
            // static banner image is shown in their place.
            shimmer300AdPlaceholder.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
            banner_image.setVisibility(View.VISIBLE);
        }

        if (MediaUtils.isNetworkConnected(ConnectingActivity.this)) {
            RelativeLayout btm10 = findViewById(R.id.btm10);
            SplashLaunchActivity.addBannerAd(ConnectingActivity.this, btm10);
        } else {
            // Offline, the whole bottom banner container is removed from the layout.
            RelativeLayout btm10 = findViewById(R.id.btm10);
            btm10.setVisibility(View.GONE);
        }

        connectButton = findViewById(R.id.connecting);
        connectButton.setOnClickListener(new ConnectingClickListener(this));
        count_text = findViewById(R.id.auto);
        Random r = new Random();
        // nextInt(501-300) is nextInt(201), which gives 0 to 200, so adding 1300 yields 1300 to
        // 1500 inclusive; a draw of 57, for example, shows 1357.
        int random_count = r.nextInt(501-300)+1300;
        count_text.setText(String.valueOf(random_count));


    }

}
