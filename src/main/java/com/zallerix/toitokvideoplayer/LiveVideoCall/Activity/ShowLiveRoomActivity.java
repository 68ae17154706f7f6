/*
 * Opens a live-room screen that plays one video behind a modal loading dialog. onCreate builds the
 * dialog and fills its ad slot: a native ad when online, a static banner when offline. It then
 * shows the dialog and keeps it in loadingDialog. Finally it points videoView at the link and
 * hands this activity to each of the three player listeners. The Timer field lives for the
 * activity and is cancelled in onDestroy.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall.Activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;
import java.util.Timer;

import tyrantgit.widget.HeartLayout;

import app.livecall.ShowLiveRoomErrorListener;
import app.livecall.ShowLiveRoomPreparedListener;
import app.livecall.ShowLiveRoomCompletionListener;
import app.media.MediaUtils;

/**
 * Plays the clip from HDMXPlayerMyAppClass.getOneRoomVideoLink() behind a loading dialog. The listeners
 * attached to videoView handle error, prepared and completion.
 */
public class ShowLiveRoomActivity extends AppCompatActivity {
    public Dialog loadingDialog;
    public HeartLayout heartLayout;
    public Random random = new Random();
    /**
     * Creating a Timer starts its background thread at once; onDestroy cancels it so the thread
     * ends with the activity.
     */
    public Timer timer = new Timer();
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livecall_activity_show_live_room);
        Dialog loader = new Dialog(ShowLiveRoomActivity.this);
        // Window features must be requested before setContentView on the dialog, otherwise Android
        // throws.
        loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loader.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loader.setContentView(R.layout.livecall_progressbar);
        // A transparent window background lets only the progress layout's own views show.
        loader.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back presses and outside touches cannot close it; it stays up until something dismisses
        // it through loadingDialog.
        loader.setCancelable(false);
        TextView tv = loader.findViewById(R.id.tv);
        tv.setText("Connecting Live...");
        if (MediaUtils.isNetworkConnected(ShowLiveRoomActivity.this)) {
            // The ad views are looked up in the dialog's layout, not the activity's, so the ad
            // appears inside the loader.
            ShimmerFrameLayout shimmer300AdPlaceholder = loader.findViewById(R.id.shimmer_300);
            FrameLayout adPlaceholder = loader.findViewById(R.id.fl_adplaceholder);
            ImageView banner_image = loader.findViewById(R.id.banner_image);
            SplashLaunchActivity.loadNativeAd(ShowLiveRoomActivity.this, adPlaceholder, banner_image);
        } else {
            ShimmerFrameLayout shimmer300AdPlaceholder = loader.findViewById(R.id.shimmer_300);
            FrameLayout adPlaceholder = loader.findViewById(R.id.fl_adplaceholder);
            ImageView banner_image = loader.findViewById(R.id.banner_image);
            // Offline, the shimmer and ad frame are hidden and the static banner image is shown
            // instead.
            shimmer300AdPlaceholder.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
            banner_image.setVisibility(View.VISIBLE);
        }
        // Shown before the video is set up, so it covers the screen while the player prepares.
        loader.show();
        loadingDialog = loader;

        videoView = findViewById(R.id.video_view);
        // VideoView prepares the source asynchronously, so listeners attached on the next lines
        // still receive the prepared, error and completion events.
        videoView.setVideoPath(HDMXPlayerMyAppClass.getOneRoomVideoLink());
        videoView.setOnErrorListener(new ShowLiveRoomErrorListener(this));
        videoView.setOnPreparedListener(new ShowLiveRoomPreparedListener(this));
        videoView.setOnCompletionListener(new ShowLiveRoomCompletionListener(this));
        heartLayout = findViewById(R.id.heart_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling also drops any tasks still scheduled on the timer.
        timer.cancel();
    }
}
