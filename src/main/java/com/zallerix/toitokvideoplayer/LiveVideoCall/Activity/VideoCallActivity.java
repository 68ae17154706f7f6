/*
 * Sets up a call screen that shows the front camera's preview in surfaceView while videoView plays
 * a clip. onCreate looks up the views and builds and shows a non-cancelable loading dialog with
 * its ad slot. It also registers this activity as the surface callback and gives videoView its
 * path and three listeners. The camera is opened only in surfaceCreated, once the surface exists,
 * and released in surfaceDestroyed, so it is held only while the surface is alive.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import androidx.core.content.ContextCompat;

import app.livecall.VideoCallErrorListener;
import app.livecall.VideoCallPreparedListener;
import app.livecall.VideoCallCompletionListener;
import app.media.MediaUtils;

import java.io.IOException;

/**
 * Shows the front camera preview on surfaceView while a clip from
 * HDMXPlayerMyAppClass.getOneRoomVideoLink() plays in videoView, all behind a loading dialog.
 */
public class VideoCallActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PictureCallback {
    public ImageView microphoneIcon, selectedMicrophoneIcon, callIcon;
    /**
     * Non-null only from a successful open in surfaceCreated until surfaceDestroyed releases it.
     */
    public Camera camera;
    public SurfaceView surfaceView;
    /**
     * Holder of surfaceView; its callbacks decide when the camera opens and closes.
     */
    public SurfaceHolder surfaceHolder;
    /**
     * Kept so the non-cancelable loader can be dismissed from outside onCreate.
     */
    public Dialog loadingDialog;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livecall_activity_video_live);
        surfaceView = findViewById(R.id.surfaceview);
        videoView = findViewById(R.id.video_view);
        microphoneIcon = findViewById(R.id.microphone);
        selectedMicrophoneIcon = findViewById(R.id.selectedmicrophone);
        callIcon = findViewById(R.id.call);

        Dialog loader = new Dialog(VideoCallActivity.this);
        // requestWindowFeature must come before setContentView on the dialog.
        loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loader.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loader.setContentView(R.layout.livecall_progressbar);
        // A transparent window background lets only the progress layout's views show.
        loader.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        loader.setCancelable(false);
        TextView tv = loader.findViewById(R.id.tv);
        tv.setText("Connecting VideoCall...");
        // The ad slot is looked up in the dialog's view tree. Online fills the native ad; offline
        // hides the shimmer and frame and shows the static banner.
        if (MediaUtils.isNetworkConnected(VideoCallActivity.this)) {
            ShimmerFrameLayout shimmer300AdPlaceholder = loader.findViewById(R.id.shimmer_300);
            FrameLayout adPlaceholder = loader.findViewById(R.id.fl_adplaceholder);
            ImageView banner_image = loader.findViewById(R.id.banner_image);
            SplashLaunchActivity.loadNativeAd(VideoCallActivity.this, adPlaceholder, banner_image);
        } else {
            ShimmerFrameLayout shimmer300AdPlaceholder = loader.findViewById(R.id.shimmer_300);
            FrameLayout adPlaceholder = loader.findViewById(R.id.fl_adplaceholder);
            ImageView banner_image = loader.findViewById(R.id.banner_image);
            shimmer300AdPlaceholder.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
            banner_image.setVisibility(View.VISIBLE);
        }
        loader.show();
        loadingDialog = loader;
        surfaceHolder = surfaceView.getHolder();
        // surfaceCreated runs later, once the surface is ready, which is why the camera is not
        // opened here.
        surfaceHolder.addCallback(this);
        // Preparation is asynchronous, so the listeners set below still catch the prepared, error
        // and completion events.
        videoView.setVideoPath(HDMXPlayerMyAppClass.getOneRoomVideoLink());
        // Logged at error level under the tag VideoLinks, so it appears even when logcat is
        // filtered to errors.
        Log.e("VideoLinks", "initView: " + HDMXPlayerMyAppClass.getOneRoomVideoLink());
        videoView.setOnErrorListener(new VideoCallErrorListener(this));
        videoView.setOnPreparedListener(new VideoCallPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCallCompletionListener(this));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open takes a camera index, so passing the facing constant opens the camera with
        // that index. It throws RuntimeException if that camera is absent or held elsewhere, and
        // it needs the camera permission already granted: without it there is no self-view.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return;
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Rotates only the on-screen preview by 90 degrees clockwise; captured frame data keeps
        // the sensor's orientation.
        camera.setDisplayOrientation(90);
        try {
            // The preview display must be set before startPreview. If it throws IOException, the
            // camera stays open with no preview and is still released in surfaceDestroyed.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Size and format changes are ignored; the preview keeps the display and orientation set in
     * surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera for the next call.
        if (camera != null) {
            // The preview is stopped before release, and camera is nulled so a repeated destroy
            // call skips this block.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
    }
}
