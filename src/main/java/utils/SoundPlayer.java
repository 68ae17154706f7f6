/*
 * Keeps one process-wide SoundPool of short effects and a looping MediaPlayer for the slot reels,
 * both loaded by init() and played through static methods. Effects play only while soundEnabled is
 * true and the pool exists, so calls made before init() are silent. Win, lose and reward go
 * through playLong, which first stops the previous such sound, so at most one of them plays at a
 * time.
 */
package utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.zallerix.toitokvideoplayer.R;

/** The game's sound effects (res/raw), all silent while the sound flag is off. */
public class SoundPlayer {
    public static boolean soundEnabled = true;
    /** Looping slot-reel sound; null where the platform cannot create it. */
    public static MediaPlayer spinSound;

    private static SoundPool pool;
    private static int click, coin, reward, wheelSpin, win, lose, flip;
    private static int lastStream;

    public static void init(Context context) {
        // Repeated calls return here, so the sounds are loaded only once per process.
        if (pool != null) {
            return;
        }
        Context ctx = context.getApplicationContext();
        // At most four effects sound together. SoundPool.load is asynchronous, so a play right
        // after init() may be silent until loading finishes.
        pool = new SoundPool.Builder().setMaxStreams(4).build();
        click = pool.load(ctx, R.raw.click, 1);
        coin = pool.load(ctx, R.raw.coin, 1);
        reward = pool.load(ctx, R.raw.reward, 1);
        wheelSpin = pool.load(ctx, R.raw.wheel_spin, 1);
        win = pool.load(ctx, R.raw.win, 1);
        lose = pool.load(ctx, R.raw.lose, 1);
        flip = pool.load(ctx, R.raw.flip, 1);
        spinSound = MediaPlayer.create(ctx, R.raw.slot_spin);
        if (spinSound != null) {
            spinSound.setLooping(true);
        }
    }

    private static int playEffect(int soundId) {
        if (!soundEnabled || pool == null) {
            return 0;
        }
        // play returns a stream ID, or 0 on failure. 0 is also returned when muted, and stopSound
        // treats 0 as nothing to stop.
        return pool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    private static void playLong(int soundId) {
        stopSound();
        lastStream = playEffect(soundId);
    }

    public static void playClickSound() { playEffect(click); }
    public static void playClick() { playEffect(click); }
    public static void play() { playEffect(click); }
    public static void playCoinSound() { playEffect(coin); }
    public static void playRewardSound() { playLong(reward); }
    public static void playSound() { playLong(reward); }
    public static void playSpinSound() { playEffect(wheelSpin); }
    public static void playWinSound() { playLong(win); }
    public static void playWin() { playLong(win); }
    public static void playLoseSound() { playLong(lose); }
    public static void playLose() { playLong(lose); }
    public static void playFlip() { playEffect(flip); }

    /** Stops the win, lose or reward sound that is playing. */
    public static void stopSound() {
        if (pool != null && lastStream != 0) {
            pool.stop(lastStream);
            lastStream = 0;
        }
    }
}
