/*
 * Interprets touches on the full-screen player. ACTION_DOWN records the start point and the
 * starting brightness, volume and position; the first move beyond the touch slop fixes the gesture
 * as horizontal or vertical. Vertical drags change brightness or volume live from those start
 * values, a horizontal drag seeks only on release, and a release without movement toggles the
 * controller.
 */
package app.player;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zallerix.toitokvideoplayer.activity.videoplayer_activity;

/**
 * Gestures on the full-screen player: a tap shows or hides the controls, a vertical drag sets the
 * brightness (left half) or the volume (right half), a horizontal drag seeks. While the controls
 * are locked every touch is swallowed.
 */
public class PlayerTouchListener implements View.OnTouchListener {
    /** A full-width horizontal drag moves playback by this much. */
    public static final long SEEK_RANGE_MS = 90_000;

    public final videoplayer_activity activity;
    public final SimpleExoPlayer player;
    public final PlayerView playerView;
    public final AudioManager audioManager;
    /**
     * Moves within this many pixels of the down point still count as a tap.
     */
    public final int touchSlop;

    public float downX;
    public float downY;
    public boolean moved;
    public boolean horizontal;
    public float startBrightness;
    public int startVolume;
    public long startPosition;

    public PlayerTouchListener(videoplayer_activity activity, SimpleExoPlayer player, PlayerView playerView, AudioManager audioManager) {
        this.activity = activity;
        this.player = player;
        this.playerView = playerView;
        this.audioManager = audioManager;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Locked controls consume every event, so even the controller toggle is blocked.
        if (AppSettings.getInstance(activity).isLocked()) {
            return true;
        }
        // Measured from the last down point; on ACTION_DOWN itself these values are stale and
        // unused.
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // Window brightness is -1 when not overridden; from that start, a drag stays
                // clamped at 0.01 until it passes a full height.
                startBrightness = activity.windowParams.screenBrightness;
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                startPosition = player.getCurrentPosition();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    break;
                }
                if (!moved) {
                    moved = true;
                    // Direction is decided once per gesture, from the first move past the slop.
                    horizontal = Math.abs(dx) > Math.abs(dy);
                }
                if (horizontal) {
                    break;
                }
                // Dragging up raises the value; a drag over the full height covers the whole range.
                float fraction = -dy / v.getHeight();
                if (downX < v.getWidth() / 2f) {
                    float brightness = Math.max(0.01f, Math.min(1f, startBrightness + fraction));
                    activity.windowParams.screenBrightness = brightness;
                    activity.getWindow().setAttributes(activity.windowParams);
                    AppSettings.getInstance(activity).setLastBrightness(brightness);
                } else {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Example: max 15 and fraction 0.25 rounds 3.75 to 4 steps above the start
                    // volume.
                    int volume = Math.max(0, Math.min(max, startVolume + Math.round(fraction * max)));
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (playerView.isControllerVisible()) {
                        playerView.hideController();
                    } else {
                        playerView.showController();
                    }
                } else if (horizontal) {
                    // Example: width 2000 and dx 500 seek 0.25 of 90000, that is 22500 ms forward.
                    long target = startPosition + (long) (dx / v.getWidth() * SEEK_RANGE_MS);
                    // ExoPlayer reports an unknown duration as a negative value, so it becomes 0
                    // and the seek goes to the start.
                    long duration = Math.max(0, player.getDuration());
                    player.seekTo(Math.max(0, Math.min(duration, target)));
                }
                break;
        }
        // Consuming every event keeps the view's own click handling from running.
        return true;
    }
}
