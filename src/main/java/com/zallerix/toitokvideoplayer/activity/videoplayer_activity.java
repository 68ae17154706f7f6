/*
 * Plays local videos full screen with ExoPlayer. It takes a playlist of VideoInfo items, a start
 * index and a start offset from the launching intent, or a single uri from the intent data when no
 * list is given. Each item becomes a progressive media source, and several are joined into one
 * concatenated source so player window indexes match list indexes. Buttons lock the controls,
 * cycle the resize mode, open brightness, volume and speed dialogs, share the current item,
 * rotate, repeat, and hand playback to a floating service. currentIndex, items and player are
 * shared: a player listener moves currentIndex and the title, and share, popup and the title read
 * items at that index.
 */
package com.zallerix.toitokvideoplayer.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.R;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.player.AppSettings;
import app.player.BrightnessSeekBarListener;
import app.player.CancelPlayerDialogListener;
import app.player.OverlayPermissionDialogListener;
import app.player.PlayerTouchListener;
import app.player.PlaylistAdapter;
import app.player.DecreaseSpeedClickListener;
import app.player.IncreaseSpeedClickListener;
import app.player.VideoInfo;
import app.player.VolumeSeekBarListener;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class videoplayer_activity extends AppCompatActivity {

    public static final int ZERO = 0;
    public ImageButton lockButton;
    public ImageButton unlockButton;
    public ImageButton cropButton;
    public ImageButton backButton;
    public ImageButton shareButton;
    public ImageButton brightnessButton;
    public ImageButton volumeButton;
    public SeekBar volumeSeekBar;
    public TextView volumeText;
    public TextView speedText;
    public TextView dialogSpeedText;
    public ImageButton repeatButton;
    public ImageButton popupButton;
    public ImageButton rotateButton;
    public ImageButton playlistButton;
    public BottomSheetDialog playlistDialog;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public MediaSource mediaSource;
    /**
     * While true, back presses are ignored and onPause restores the hidden controls before
     * pausing.
     */
    public Boolean locked = false;
    public Boolean repeatOne = false;
    public long startPosition;
    /**
     * Index into items and also the player's window index, since sources are built in list order;
     * the discontinuity listener keeps it current.
     */
    public int currentIndex;
    public TextView titleText;
    /**
     * Holds the last AspectRatioFrameLayout mode the crop button applied; 0 is the starting state
     * the cycle begins from.
     */
    public int resizeMode = 0;
    public PlaybackParameters speedParams;
    public float lastSpeed;
    public float brightness;
    public WindowManager.LayoutParams windowParams;
    /**
     * Portrait takes the real width and landscape the real height, so this holds the display's
     * short side either way; it sizes the title on rotation.
     */
    public int screenWidth;
    public AudioManager audioManager;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView, or the
        // framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videoplayer);
        WindowManager windowmanager = getWindowManager();
        Display display = windowmanager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        // Stored window brightness, applied to this window only at the windowParams step below;
        // the brightness dialog shows it times 100.
        brightness = AppSettings.getInstance(this).getLastBrightness();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        lastSpeed = AppSettings.getInstance(this).preferences.getFloat("last_speed", 1.0F);
        playerView = (PlayerView) findViewById(R.id.player_view);
        // These three extras use the same keys startFloatingService writes, so a list can
        // round-trip between this activity and the floating service.
        currentIndex = getIntent().getIntExtra("position", 0);
        items = (List<VideoInfo>) getIntent().getSerializableExtra("list");
        startPosition = getIntent().getLongExtra("current", 0);
        // Create the player
        player = new SimpleExoPlayer.Builder(this).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "all.format.video.player.videoplayer.music.free.online.hd"));
        if (items != null) {
            MediaSource[] sources = new MediaSource[items.size()];
            for (int i = 0; i < items.size(); i++) {
                // Each item gets its own policy and extractors factory but shares the one data
                // source factory built above.
                DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                Uri uri = Uri.parse(items.get(i).path);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // The loader checks whether to keep loading after every 1048576 bytes (1 MiB)
                // read.
                sources[i] = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(MediaItem.fromUri(uri));
            }
            // A single source is used as is; for more, the concatenation keeps item i at window
            // index i, which seekTo(currentIndex, ...) and the discontinuity listener rely on.
            mediaSource = sources.length == 1 ? sources[0] : new ConcatenatingMediaSource(sources);
        } else {
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
            // With no list, the intent's data string must hold the uri to play; currentIndex stays
            // at the "position" default of 0.
            Uri uri = Uri.parse(getIntent().getDataString());
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(MediaItem.fromUri(uri));
            // The opened file is the one-item list, so share, popup and the playlist have an item.
            VideoInfo opened = new VideoInfo();
            opened.path = uri.toString();
            opened.displayName = getName(uri);
            items = Collections.singletonList(opened);
        }
        (windowParams = getWindow().getAttributes()).screenBrightness = brightness;
        getWindow().setAttributes(windowParams);
        speedParams = new PlaybackParameters(lastSpeed);
        player.setPlaybackParameters(speedParams);
        playerView.setPlayer(player);
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);
        // Seeking after prepare picks the list item and the offset in milliseconds at once, e.g.
        // index 2 at 30000 starts the third video 30 seconds in.
        player.seekTo(currentIndex, startPosition);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        lockButton = (ImageButton) findViewById(R.id.lock);
        ImageButton playButton = (ImageButton) findViewById(R.id.exo_play);
        ImageButton pauseButton = (ImageButton) findViewById(R.id.exo_pause);
        unlockButton = (ImageButton) findViewById(R.id.unlock);
        cropButton = (ImageButton) findViewById(R.id.exo_crop);
        backButton = (ImageButton) findViewById(R.id.back);
        shareButton = (ImageButton) findViewById(R.id.share);
        brightnessButton = (ImageButton) findViewById(R.id.brightness);
        volumeButton = (ImageButton) findViewById(R.id.exo_volume);
        speedText = (TextView) findViewById(R.id.pspeed);
        repeatButton = (ImageButton) findViewById(R.id.repeat);
        popupButton = (ImageButton) findViewById(R.id.popup);
        playlistButton = (ImageButton) findViewById(R.id.playlist);
        // The playlist sheet is built once here and reused by playlist(); the horizontal list is
        // scrolled so the current item is in view when first shown.
        playlistDialog = new BottomSheetDialog(this, 0);
        View view = getLayoutInflater().inflate(R.layout.playlist_sheet, null);
        RecyclerView list = view.findViewById(R.id.r1);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        list.setLayoutManager(manager);
        manager.scrollToPosition(currentIndex);
        // The adapter gets the same list and player this activity plays from.
        list.setAdapter(new PlaylistAdapter(this, items, player));
        playlistDialog.setContentView(view);
        // The float prints with a decimal point, so a stored 1.0 shows as "1.0X" and 1.25 as
        // "1.25X".
        speedText.setText(String.format("%sX", lastSpeed));
        backButton.setOnClickListener(view1 -> videoplayer_activity
                .this.onBackPressed());
        shareButton.setOnClickListener(v -> {
            // Playback pauses before the chooser opens.
            player.setPlayWhenReady(false);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            // A listed video goes as its MediaStore uri, an opened one as the uri it came with; the
            // grant lets the receiving app read it.
            intent.putExtra(Intent.EXTRA_STREAM, items.get(currentIndex).id == null ? Uri.parse(items.get(currentIndex).path)
                    : Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, items.get(currentIndex).id));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_TEXT, items.get(currentIndex).displayName);
            intent.putExtra(Intent.EXTRA_SUBJECT, items.get(currentIndex).displayName);
            startActivity(Intent.createChooser(intent, "Share Video"));
        });
        // Hides all four control groups and shows only the unlock button; locked is flipped rather
        // than set, so lock and unlock must alternate, which holds because each button is only
        // visible in the other state.
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            ((LinearLayout) findViewById(R.id.bottom_control)).setVisibility(View.INVISIBLE);
            ((LinearLayout) findViewById(R.id.center_left_control)).setVisibility(View.INVISIBLE);
            ((LinearLayout) findViewById(R.id.top_control)).setVisibility(View.INVISIBLE);
            ((LinearLayout) findViewById(R.id.center_right_control)).setVisibility(View.INVISIBLE);
            unlockButton.setVisibility(View.VISIBLE);
            // commit writes the preference synchronously, so the stored "lock" flag is up to date
            // before the handler returns.
            AppSettings.getInstance(getApplicationContext()).preferences.edit().putBoolean("lock", true).commit();
        });
        unlockButton.setOnClickListener(v -> unlockControls());
        // RESIZE_MODE_FIT is 0 in ExoPlayer, so after zoom the field returns to the start state
        // and the cycle repeats: fill, zoom, fit, fill.
        cropButton.setOnClickListener(v -> {
            if (resizeMode == 0) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                cropButton.setImageResource(R.drawable.fit);
            } else if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                cropButton.setImageResource(R.drawable.zoom);
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
            } else if (resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                cropButton.setImageResource(R.drawable.full);
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
            }
        });
        brightnessButton.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.control);
            View view12 = LayoutInflater.from(this).inflate(R.layout.brightness_dialog, null);
            TextView textView = (TextView) view12.findViewById(R.id.progress);
            SeekBar seekBar = (SeekBar) view12.findViewById(R.id.seekBar);
            // The stored brightness fraction maps to a 0–100 seek bar, e.g. 0.5 gives progress 50.
            int lastBrightnessPercent = (int) (AppSettings.getInstance(this).getLastBrightness() * 100.0F);
            seekBar.setProgress(lastBrightnessPercent);
            textView.setText(Integer.toString(lastBrightnessPercent));
            seekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this, textView));
            builder.setView(view12);
            builder.show();
        });
        volumeButton.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.control);
            View view13 = LayoutInflater.from(this).inflate(R.layout.volume_dialog, null);
            // Kept in fields, so each newly opened volume dialog replaces the references from the
            // previous one.
            volumeText = (TextView) view13.findViewById(R.id.progress);
            volumeSeekBar = (SeekBar) view13.findViewById(R.id.seekBar);
            int lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The bar's range is the music stream's own steps, so progress equals the stream
            // volume with no scaling.
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(lastVolume);
            volumeText.setText(Integer.toString(lastVolume));
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
            builder.setView(view13);
            builder.show();
        });
        speedText.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.control);
            View view14 = LayoutInflater.from(this).inflate(R.layout.playback_dialog, null);
            ImageButton decrease = (ImageButton) view14.findViewById(R.id.sdown);
            ImageButton increase = (ImageButton) view14.findViewById(R.id.sup);
            // applySpeed writes to dialogSpeedText, so it needs this dialog to have been opened at
            // least once.
            dialogSpeedText = (TextView) view14.findViewById(R.id.dspeed);
            // Speed is held in percent, e.g. a stored 1.25 gives 125; the AtomicInteger is shared
            // by both button listeners so each click builds on the last one.
            AtomicInteger lastSpeedPercent = new AtomicInteger((int) (AppSettings.getInstance(this).preferences.getFloat("last_speed", 1f) * 100.0F));
            dialogSpeedText.setText(Integer.toString(lastSpeedPercent.get()));
            decrease.setOnClickListener(new DecreaseSpeedClickListener(this, lastSpeedPercent));
            increase.setOnClickListener(new IncreaseSpeedClickListener(this, lastSpeedPercent));
            builder.setView(view14);
            builder.show();
        });
        repeatButton.setOnClickListener(view15 -> videoplayer_activity
                .this.toggleRepeat(view15));
        titleText = (TextView) findViewById(R.id.title);
        // The title gets a seventh of the short side in portrait and the whole short side in
        // landscape; onConfigurationChanged repeats this on rotation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = metrics.widthPixels;
            titleText.getLayoutParams().width = screenWidth / 7;
            titleText.setLayoutParams(titleText.getLayoutParams());
        } else {
            screenWidth = metrics.heightPixels;
            titleText.getLayoutParams().width = screenWidth;
            titleText.setLayoutParams(titleText.getLayoutParams());
        }
        if (items != null) {
            // The title shows the display name of the item playback starts on.
            titleText.setText(items.get(currentIndex).displayName);
        } else {
            titleText.setText(getName(getIntent().getData()));
        }
        // Requests sensor landscape from portrait and fixed portrait otherwise; the requested
        // orientation stays in force after the tap.
        rotateButton.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        // Keeps the title and playlist in step when playback moves to another item
        Player.Listener playlistListener = new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(int reason) {
                // Fires on automatic moves to the next item and on seeks; only a change of window
                // index updates the title and closes the sheet, so seeks within one video leave
                // them alone.
                int p = player.getCurrentWindowIndex();
                if (p != currentIndex) {
                    currentIndex = p;
                    titleText.setText(items.get(p).displayName);
                    playlistDialog.dismiss();
                }
            }
        };
        player.addListener(playlistListener);
        // Touch gestures on the video are handled by a listener given the player, its view and the
        // audio manager.
        playerView.setOnTouchListener(new PlayerTouchListener(this, player, playerView, audioManager));
        popupButton.setOnClickListener(view1 -> videoplayer_activity.this.popup(view1));
        playlistButton.setOnClickListener(view1 -> videoplayer_activity.this.playlist(view1));
    }

    /**
     * Shows the four control groups again and hides the unlock button; it flips locked instead of
     * clearing it, so callers only reach it while locked is true.
     */
    public final void unlockControls() {
        locked = !locked;
        ((LinearLayout) findViewById(R.id.bottom_control)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.center_left_control)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.top_control)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.center_right_control)).setVisibility(View.VISIBLE);
        unlockButton.setVisibility(View.INVISIBLE);
        AppSettings.getInstance(getApplicationContext()).preferences.edit().putBoolean("lock", false).commit();
    }

    public List<VideoInfo> items;

    /**
     * The name comes from the intent's data uri, not from the argument: file uris give their last
     * path segment, content uris the DISPLAY_NAME column of the first row, and any other scheme or
     * an empty cursor gives "".
     */
    private String getName(Uri uri) {
        String scheme = getIntent().getData().getScheme();
        String result = "";
        if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            result = getIntent().getData().getLastPathSegment();
        } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
            // The cursor is closed whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while locked; otherwise the player is released before the activity
        // finishes.
        if (!locked) {
            player.release();
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Leaving while locked unlocks first, so the controls are visible on return and the stored
        // "lock" flag is cleared.
        if (locked) {
            unlockControls();
        }
        player.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Also covers an end other than back (a finish, CLEAR_TOP from the popup); a second
        // release is a no-op.
        player.release();
        super.onDestroy();
    }

    /**
     * Steps 5 at or below 1.00x and 10 above it. A step that lands under 24 is undone, so 25 is
     * the floor: 25 goes to 20, which is under 24, and back to 25. Above 100, 110 goes to 100.
     */
    public void decreaseSpeed(AtomicInteger speed) {
        if (speed.get() <= 100) {
            speed.set(speed.get() - 5);
            if (speed.get() < 24) {
                speed.set(speed.get() + 5);
            }
        } else {
            speed.set(speed.get() - 10);
        }
        applySpeed(speed.get());
    }

    /**
     * Steps 5 below 1.00x and 10 from there up. A result over 401 is undone, so 400 is the
     * ceiling: 400 goes to 410 and back to 400, while 95 goes to 100.
     */
    public void increaseSpeed(AtomicInteger speed) {
        if (speed.get() < 100) {
            speed.set(speed.get() + 5);
        } else {
            speed.set(speed.get() + 10);
            if (speed.get() > 401) {
                speed.set(speed.get() - 10);
            }
        }
        applySpeed(speed.get());
    }

    /**
     * Converts percent to a rate, e.g. 125 gives 1.25 and "1.25X". The rate is applied to the
     * player and saved as "last_speed", so the next dialog and the next launch start from it.
     */
    public final void applySpeed(int n) {
        dialogSpeedText.setText(Integer.toString(n));
        float currentSpeed = n / 100f;
        String text = String.format("%sX", currentSpeed);
        speedText.setText(text);
        speedParams = new PlaybackParameters(currentSpeed);
        player.setPlaybackParameters(speedParams);
        AppSettings.getInstance(getApplicationContext()).preferences.edit().putFloat("last_speed", currentSpeed).commit();

    }

    /**
     * From Android M on, without overlay permission the system settings page for this package
     * opens and the result comes back in onActivityResult. Below M the service starts at once.
     */
    public void popup(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
            // 2084 is the request code for the overlay permission screen
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 2084);
            return;
        }
        startFloatingService();
    }

    /**
     * Hands over the list, the current index and the live position under the keys onCreate reads,
     * then calls onBackPressed, which releases the player and closes the activity only when not
     * locked.
     */
    public final void startFloatingService() {
        Intent intent = new Intent(this, floating.class);
        intent.putExtra("position", currentIndex);
        intent.putExtra("list", (Serializable) items);
        intent.putExtra("current", player.getCurrentPosition());
        startService(intent);
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 2084 is handled here; all others go to the superclass. The settings
        // screen returns no RESULT_OK, so the grant is read back; a refusal shows a dialog that
        // points to settings.
        if (requestCode != 2084) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (resultCode == RESULT_OK || Settings.canDrawOverlays(getApplicationContext())) {
            startFloatingService();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new OverlayPermissionDialogListener(this));
            builder.setNegativeButton("Cancel", new CancelPlayerDialogListener(this));
            builder.show();
        }
    }

    /**
     * Switches between repeating the current item and no repeat, with the icon showing the mode
     * now in force.
     */
    public void toggleRepeat(View view) {
        if (!repeatOne) {
            repeatButton.setImageResource(R.drawable.repeatone);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            repeatOne = !repeatOne;
        } else {
            repeatButton.setImageResource(R.drawable.repeat);
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            repeatOne = !repeatOne;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Uses the stored short side, so the title widths match those set in onCreate for the same
        // orientation; other orientation values leave the width unchanged.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleText.getLayoutParams().width = screenWidth;
            titleText.setLayoutParams(titleText.getLayoutParams());
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleText.getLayoutParams().width = screenWidth / 7;
            titleText.setLayoutParams(titleText.getLayoutParams());
        }
    }

    /**
     * Shows the sheet built in onCreate; the listener above dismisses it when playback moves to
     * another item.
     */
    public void playlist(View view) {
        playlistDialog.show();
    }
}
