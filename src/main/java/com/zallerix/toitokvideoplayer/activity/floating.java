package com.zallerix.toitokvideoplayer.activity;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import b6.a_2;

import com.zallerix.toitokvideoplayer.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.Serializable;
import java.util.List;

import k8.s_2;
import k8.v_2;

import l8.a0_2;

import p7.b0_2;
import p7.t_2;
import p7.x_2;

import s6.t0_2;

import app.player.CloseClickListener;
import app.player.FloatingTouchListener;
import app.player.ItemsClickListener;
import app.player.VideoInfo;

import x6.e_2;

/**
 * Started service that shows a movable popup player in an overlay window above other apps.
 */
public class floating extends Service {
    public View pop;
    public WindowManager mWindowManager;
    public PlayerView playerView;
    public t0_2 player;
    public int startPosition;
    public int Layout_flag;

    @Override
    public IBinder onBind(Intent intent) {
        // This service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        pop = LayoutInflater.from(this).inflate(R.layout.popup_window, null);
        WindowManager.LayoutParams params;
        // TYPE_APPLICATION_OVERLAY is the overlay type for Android O and later. Older versions use
        // TYPE_PHONE. Both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Layout_flag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            Layout_flag = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input goes to the app underneath. -3 is PixelFormat.TRANSLUCENT.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Layout_flag, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, -3);
        params.gravity = Gravity.CENTER;
        params.x = 0;
        // With centered gravity, this places the popup 100 px below the screen centre.
        params.y = 100;

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        //Add the view to the window
        mWindowManager.addView(pop, params);
        View pt = pop.findViewById(R.id.player_view);
        pt.setOnTouchListener(new FloatingTouchListener(this, params));

        // position is an index into list and current is a playback offset. Both default to 0 when
        // absent.
        startPosition = intent.getIntExtra("position", 0);
        List<VideoInfo> list = (List<VideoInfo>) intent.getSerializableExtra("list");
        long current = intent.getLongExtra("current", 0);

        playerView = (PlayerView) pop.findViewById(R.id.player_view);
        player = a_2.f(this);
        s_2 dataSourceFactory = new s_2(this, a0_2.s(this, "all.format.video.player.videoplayer.music.free.online.hd"));
        b0_2[] mediaSources = new b0_2[list.size()];
        for (int i = 0; i < list.size(); i++) {
            v_2 extractorsFactory;
            extractorsFactory = new v_2();
            mediaSources[i] = new x_2(Uri.parse(list.get(i).path),
                    dataSourceFactory, new e_2(), extractorsFactory, null, 1024 * 1024, null, null);
        }


        // A single source is passed on its own. Otherwise all sources go into one t_2, keeping
        // list order.
        b0_2 mediaSource = mediaSources.length == 1 ? mediaSources[0]
                : new t_2(mediaSources);

        playerView.setPlayer(player);
        player.F(mediaSource);
        player.f(true);
        player.l(startPosition, current);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        ImageButton close = pop.findViewById(R.id.close);
        close.setOnClickListener(new CloseClickListener(this));
        ImageButton full = pop.findViewById(R.id.full);
        full.setOnClickListener(new ItemsClickListener(this, list));

        return super.onStartCommand(intent, flags, startId);
    }

    public void playInFullScreen(List<VideoInfo> list) {
        Intent fullScreen = new Intent(this, videoplayer_activity.class);

        // Uses the same extra keys that onStartCommand reads. NEW_TASK is required to start an
        // activity from a Service context.
        fullScreen.putExtra("position", player.z());
        fullScreen.putExtra("list", (Serializable) list);
        fullScreen.putExtra("current", player.getCurrentPosition());
        fullScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(fullScreen);
        // Stopping the service leads to onDestroy, which removes the popup.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.f(false);
        // pop is null when onStartCommand never ran.
        if (pop != null) mWindowManager.removeView(pop);
    }

    public void closePlayer() {
        stopSelf();
    }


}
