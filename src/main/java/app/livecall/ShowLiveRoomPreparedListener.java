package app.livecall;

import android.graphics.Color;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.ShowLiveRoomActivity;

import java.util.Random;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import tyrantgit.widget.HeartLayout;

public class ShowLiveRoomPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ShowLiveRoomActivity activity;

    public ShowLiveRoomPreparedListener(ShowLiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        if (activity.loadingDialog != null) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }
        // The first heart appears 500 ms after playback starts, then one every 500 ms. TimerTask
        // runs off the UI thread, so view work is posted to heartLayout.
        activity.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                activity.heartLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        HeartLayout heartLayout = activity.heartLayout;
                        // nextInt(255) yields 0..254, so each channel is at most 254.
                        int color = Color.rgb(activity.random.nextInt(255), activity.random.nextInt(255), activity.random.nextInt(255));
                        jd.b_2 heartView = new jd.b_2(heartLayout.getContext());
                        heartView.setColor(color);
                        jd.d_2 animator = (jd.d_2) heartLayout.a;
                        // config and animator.b are the same object.
                        jd.a_2.a_3 config = animator.b;
                        heartLayout.addView(heartView, new ViewGroup.LayoutParams(config.h, config.i));

                        // Build a random two-segment bezier path for the floating heart
                        AtomicInteger counter = animator.c;
                        Random random = animator.a;
                        // config.c and config.d must be positive and config.e must be nonzero, or
                        // nextInt or the division throws.
                        int startOffset = random.nextInt(animator.b.c);
                        int endOffset = random.nextInt(animator.b.c);
                        int startY = heartLayout.getHeight() - animator.b.b;
                        int counterOffset = counter.intValue() * 15;
                        // For example, with g=50, counter=2 and a random part of 70, length is
                        // 100+30+70=200. With e=10 the factor is 20, and from startY=900 you get
                        // midY=800 and endY=700.
                        int baseLength = config.g * 2 + counterOffset;
                        int length = random.nextInt(config.d) + baseLength;
                        // Integer division, so the factor is truncated.
                        int factor = length / config.e;
                        int xPoint = config.f;
                        int endY = startY - length;
                        int midY = startY - length / 2;
                        Path path = new Path();
                        path.moveTo(config.a, startY);
                        float startX = config.a;
                        float midX = startOffset + xPoint;
                        float midYPoint = midY;
                        path.cubicTo(startX, startY - factor, midX, midY + factor, midX, midYPoint);
                        // The path is already at the midpoint, so this move leaves no gap between
                        // the two curves.
                        path.moveTo(midX, midYPoint);
                        float endX = xPoint + endOffset;
                        path.cubicTo(midX, midY - factor, endX, factor + endY, endX, endY);
                        // The tilt falls within [-14.3, 14.3) degrees.
                        float rotation = animator.a.nextFloat() * 28.6F - 14.3F;

                        Animation animation = new jd.d_2.a_2(path, rotation, heartLayout, heartView);
                        animation.setDuration(config.j);
                        animation.setInterpolator(new LinearInterpolator());
                        // The animator's listener gets the layout and the view that the animation
                        // belongs to.
                        animation.setAnimationListener(new jd.c_2(animator, heartLayout, heartView));
                        animation.setInterpolator(new LinearInterpolator());
                        heartView.startAnimation(animation);
                    }
                });
            }
        }, 500L, 500L);
    }
}
