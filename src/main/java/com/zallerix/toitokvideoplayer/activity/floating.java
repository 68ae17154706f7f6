/*
 * Plays a list of videos in a draggable popup window drawn over other apps. Each start command
 * inflates the popup, adds it as an overlay window, builds one ExoPlayer over all listed paths and
 * seeks to the given item and position. The close and full-screen buttons call back into the
 * service through listeners. closePlayer simply stops the service, while playInFullScreen first
 * hands the current item and time to the full-screen activity. Either way onDestroy then releases
 * the player and removes the popup.
 */
package com.zallerix.toitokvideoplayer.activity;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.zallerix.toitokvideoplayer.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import java.io.Serializable;
import java.util.List;

import app.player.CloseClickListener;
import app.player.FloatingTouchListener;
import app.player.FullScreenClickListener;
import app.player.VideoInfo;

public class floating extends Service {
    public View pop;
    public WindowManager mWindowManager;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    /**
     * Index of the list item to start from, read from the "position" extra.
     */
    public int startPosition;
    /**
     * Overlay window type, chosen by API level.
     */
    public int windowType;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A second start while the popup shows replaces it: the old view and player go first.
        if (pop != null) {
            player.release();
            mWindowManager.removeView(pop);
        }
        pop = LayoutInflater.from(this).inflate(R.layout.popup_window, null);
        WindowManager.LayoutParams params;
        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input goes to the app underneath.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        params.x = 0;
        // With CENTER gravity, x and y are offsets from the centre, so the popup starts 100 px
        // below it.
        params.y = 100;

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        //Add the view to the window
        mWindowManager.addView(pop, params);
        View pt = pop.findViewById(R.id.player_view);
        // The touch listener receives this same params object, which lets a drag move the window.
        pt.setOnTouchListener(new FloatingTouchListener(this, params));

        startPosition = intent.getIntExtra("position", 0);
        List<VideoInfo> list = (List<VideoInfo>) intent.getSerializableExtra("list");
        // Start time in milliseconds within the chosen item; 0 when the extra is absent.
        long current = intent.getLongExtra("current", 0);

        playerView = (PlayerView) pop.findViewById(R.id.player_view);
        player = new SimpleExoPlayer.Builder(this).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "all.format.video.player.videoplayer.music.free.online.hd"));
        // One progressive source is built per VideoInfo path, in list order, so a list index
        // equals the player's window index.
        MediaSource[] mediaSources = new MediaSource[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // The continue-loading check runs every 1024 * 1024 bytes, or 1 MiB, of loaded data.
            mediaSources[i] = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy()).setContinueLoadingCheckIntervalBytes(1024 * 1024).createMediaSource(MediaItem.fromUri(Uri.parse(list.get(i).path)));
        }


        // A single source is passed on its own. Otherwise all sources go into one
        // ConcatenatingMediaSource, keeping list order.
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                : new ConcatenatingMediaSource(mediaSources);

        playerView.setPlayer(player);
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);
        // seekTo takes a window index and a time: for example, position 2 with current 15000
        // starts the third video at 15 s.
        player.seekTo(startPosition, current);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        ImageButton close = pop.findViewById(R.id.close);
        close.setOnClickListener(new CloseClickListener(this));
        ImageButton full = pop.findViewById(R.id.full);
        full.setOnClickListener(new FullScreenClickListener(this, list));

        // Not restarted after the process dies: a restart would bring no intent and no list.
        return START_NOT_STICKY;
    }

    public void playInFullScreen(List<VideoInfo> list) {
        Intent fullScreen = new Intent(this, videoplayer_activity.class);

        // Uses the same extra keys that onStartCommand reads, so the full-screen player resumes at
        // the same item and time.
        fullScreen.putExtra("position", player.getCurrentWindowIndex());
        fullScreen.putExtra("list", (Serializable) list);
        fullScreen.putExtra("current", player.getCurrentPosition());
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP removes any
        // activities above an existing instance of the player screen.
        fullScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(fullScreen);
        // Stopping the service leads to onDestroy, which releases the player and removes the
        // popup.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released, not only paused, so the decoder and its threads go with the popup.
        // player and pop are null when onStartCommand never ran.
        if (player != null) player.release();
        if (pop != null) mWindowManager.removeView(pop);
    }

    public void closePlayer() {
        // Shares the teardown in onDestroy with the full-screen path.
        stopSelf();
    }


}
