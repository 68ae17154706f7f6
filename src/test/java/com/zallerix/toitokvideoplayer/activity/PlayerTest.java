/*
 * Covers the full-screen player and the floating popup service, using three short clips listed in
 * FakeMediaStore. setUp resets the AppSettings singleton, registers the provider and adds clip0 to
 * clip2. Their ids "1" to "3" match the rows the provider assigns in insertion order, which the
 * share test relies on. play() opens videoplayer_activity through the Screens rule and pumps the
 * main looper until the player reports ready, so every assertion runs against a prepared playlist.
 * Speed, lock and brightness are read back from default SharedPreferences to check that they
 * persist.
 */
package com.zallerix.toitokvideoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.player.AppSettings;
import app.player.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Holds the copied clip files for each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public final Screens screens = new Screens();
    /**
     * The playlist handed to the player as the serializable "list" extra.
     */
    final ArrayList<VideoInfo> list = new ArrayList<>();
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by play, then used by click, title and the assertions.
     */
    videoplayer_activity player;
    ActivityController<videoplayer_activity> screen;

    @Before
    public void setUp() throws Exception {
        // Clears the settings singleton so each test reads fresh preferences instead of an
        // instance kept from an earlier test.
        AppSettings.instance = null;
        FakeMediaStore.register();
        for (int i = 0; i < 3; i++) {
            VideoInfo v = new VideoInfo();
            // In the store, each clip is 1 byte, modified at i seconds, 2,000 ms long and placed
            // in bucket b1.
            v.path = FakeMediaStore.addVideo(tmp.getRoot(), "clip" + i + ".mp4", "b1", 1L, i, 2000L).getAbsolutePath();
            v.displayName = "clip" + i + ".mp4";
            v.duration = "00:02";
            // The provider numbers rows from 1 in insertion order, so clip i has id i + 1 in both
            // the list and the store.
            v.id = String.valueOf(i + 1);
            list.add(v);
        }
    }

    /** The player as the list screen starts it, once it is ready. */
    private videoplayer_activity play(Intent intent) throws Exception {
        // Playback preparation runs through main-looper messages, so waitFor pumps them until the
        // player is ready or fifteen seconds pass.
        screen = screens.open(videoplayer_activity.class, intent);
        player = screen.get();
        FakeMediaStore.waitFor(() -> player.player.getPlaybackState() == Player.STATE_READY);
        return player;
    }

    private videoplayer_activity play(int position) throws Exception {
        // Mirrors what the list screen sends: the whole list plus the index to start at.
        return play(new Intent(app, videoplayer_activity.class).putExtra("list", list).putExtra("position", position));
    }

    private String title() {
        return ((TextView) player.findViewById(R.id.title)).getText().toString();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    @Test
    public void playsFromPositionAtSavedSpeedAndChangesSpeedAndRepeat() throws Exception {
        // A stored speed of 1.5 is applied at start and shown as "1.5X".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putFloat("last_speed", 1.5f).commit();
        play(1);
        assertEquals(1, player.player.getCurrentWindowIndex());
        assertEquals("clip1.mp4", title());
        assertEquals(1.5f, player.player.getPlaybackParameters().speed, 0.001);
        assertEquals("1.5X", ((TextView) player.findViewById(R.id.pspeed)).getText().toString());

        click(R.id.pspeed);
        AlertDialog speed = ShadowAlertDialog.getLatestAlertDialog();
        // Each up or down step moves the speed by 0.1. Here 1.5 goes up to 1.6, then down twice to
        // 1.4, and both the label and last_speed hold 1.4.
        speed.findViewById(R.id.sup).performClick();
        assertEquals(1.6f, player.player.getPlaybackParameters().speed, 0.001);
        speed.findViewById(R.id.sdown).performClick();
        speed.findViewById(R.id.sdown).performClick();
        assertEquals("1.4X", ((TextView) player.findViewById(R.id.pspeed)).getText().toString());
        assertEquals(1.4f, PreferenceManager.getDefaultSharedPreferences(app).getFloat("last_speed", 0), 0.001);

        // Repeat toggles between repeating the current item and off.
        click(R.id.repeat);
        assertEquals(Player.REPEAT_MODE_ONE, player.player.getRepeatMode());
        click(R.id.repeat);
        assertEquals(Player.REPEAT_MODE_OFF, player.player.getRepeatMode());
    }

    @Test
    public void speedStaysBetween25And400Percent() throws Exception {
        // Starting from 0.3, the first down step would give 0.2, so it stops at the 0.25 floor and
        // further steps stay there. Fifty up steps would pass 5 but stop at 4.0, which the dialog
        // shows as the percentage "400".
        PreferenceManager.getDefaultSharedPreferences(app).edit().putFloat("last_speed", 0.3f).commit();
        play(0);
        click(R.id.pspeed);
        AlertDialog speed = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < 3; i++) speed.findViewById(R.id.sdown).performClick();
        assertEquals(0.25f, player.player.getPlaybackParameters().speed, 0.001);
        for (int i = 0; i < 50; i++) speed.findViewById(R.id.sup).performClick();
        assertEquals(4.0f, player.player.getPlaybackParameters().speed, 0.001);
        assertEquals("400", ((TextView) speed.findViewById(R.id.dspeed)).getText().toString());
    }

    @Test
    public void playlistTapMovesToThatItem() throws Exception {
        play(0);
        click(R.id.playlist);
        assertTrue(player.playlistDialog.isShowing());
        RecyclerView cards = player.playlistDialog.findViewById(R.id.r1);
        // Measuring and laying out the dialog's list binds its rows, so row 2 can be tapped.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 300);
        cards.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Switching items updates the title through player messages, so the test waits for the new
        // title before checking the window index and that the dialog closed.
        FakeMediaStore.waitFor(() -> "clip2.mp4".equals(title()));
        assertEquals(2, player.player.getCurrentWindowIndex());
        assertFalse(player.playlistDialog.isShowing());
    }

    @Test
    public void popupPlaysInOverlayDragsAndFullReopensPlayer() throws Exception {
        // With overlay drawing allowed, popup starts the floating service and finishes the player.
        // The activity is then taken through pause, stop and destroy as the system would.
        ShadowSettings.setCanDrawOverlays(true);
        play(1);
        click(R.id.popup);
        Intent start = shadowOf(player).getNextStartedService();
        assertEquals(floating.class.getName(), start.getComponent().getClassName());
        assertTrue(player.isFinishing());
        screen.pause().stop().destroy();

        // The service is built from the same intent and given start id 1, and its view is added to
        // its window manager.
        ServiceController<floating> service = Robolectric.buildService(floating.class, start).create().startCommand(0, 1);
        floating popup = service.get();
        ShadowWindowManagerImpl wm = Shadow.extract(popup.mWindowManager);
        assertTrue(wm.getViews().contains(popup.pop));
        // popup chosen again while it shows: the new popup replaces the old one and its player
        View first = popup.pop;
        Player firstPlayer = popup.player;
        // A second start command replaces the shown popup. The old view is removed, the old player
        // goes idle, and the new player becomes ready at the same item, index 1.
        service.startCommand(0, 2);
        assertFalse(wm.getViews().contains(first));
        assertTrue(wm.getViews().contains(popup.pop));
        assertEquals(Player.STATE_IDLE, firstPlayer.getPlaybackState());
        FakeMediaStore.waitFor(() -> popup.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(1, popup.player.getCurrentWindowIndex());

        View video = popup.pop.findViewById(R.id.player_view);
        long now = SystemClock.uptimeMillis();
        // A drag from (100, 100) to (130, 160) leaves the popup window at x 30, y 160.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 130, 160, 0));
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.pop.getLayoutParams();
        assertEquals(30, at.x);
        assertEquals(160, at.y);

        // Full screen starts the player from the service's context with the same three-item list
        // and position 1, and the service stops itself. Destroying the service then removes its
        // view.
        popup.pop.findViewById(R.id.full).performClick();
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(videoplayer_activity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("position", -1));
        assertEquals(3, ((List<?>) full.getSerializableExtra("list")).size());
        assertTrue(shadowOf(popup).isStoppedBySelf());
        service.destroy();
        assertFalse(wm.getViews().contains(popup.pop));
    }

    @Test
    public void popupAsksOverlayPermissionThenStartsService() throws Exception {
        // Without overlay permission, popup opens the system overlay settings screen for a result.
        ShadowSettings.setCanDrawOverlays(false);
        play(0);
        click(R.id.popup);
        Intent ask = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", ask.getAction());
        // refused: the dialog stays usable on the open player
        shadowOf(player).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(player.isFinishing());
        click(R.id.popup);
        ask = shadowOf(player).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        // the settings screen returns no OK even when the switch was turned on
        shadowOf(player).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(floating.class.getName(), shadowOf(player).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void viewIntentPlaysAFileAndShares() throws Exception {
        Uri file = Uri.fromFile(new File(list.get(2).path));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(file, "video/mp4");
        // The player is registered to view video/mp4 files, so a view intent for one resolves to
        // it.
        assertEquals(videoplayer_activity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // A file URI plays with the file name as its title, and share sends that same URI.
        play(view.setClass(app, videoplayer_activity.class));
        assertEquals("clip2.mp4", title());
        click(R.id.share);
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));

        ShadowSettings.setCanDrawOverlays(true);
        // A popup started from a view intent gets a list whose path holds the URI string, not a
        // file path.
        click(R.id.popup);
        List<VideoInfo> popup = (List<VideoInfo>) shadowOf(player).getNextStartedService().getSerializableExtra("list");
        assertEquals(file.toString(), popup.get(0).path);
    }

    @Test
    public void shareSendsTheListedVideoReadably() throws Exception {
        // For a listed video, share sends a content URI built from its store id (2 for clip1) and
        // grants the receiver read permission.
        play(1);
        click(R.id.share);
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/video/media/2"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Sends down, move and up at the same x, so a vertical drag is seen as one gesture.
     */
    private void drag(View v, float x, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void lockSwallowsGesturesAndBackUntilUnlocked() throws Exception {
        play(0);
        View video = player.findViewById(R.id.player_view);
        // Lock hides the top controls, shows the unlock button and stores lock as true.
        click(R.id.lock);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.top_control).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.unlock).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("lock", false));
        // While locked, an upward drag near the left edge leaves brightness at 0.2, and back does
        // not finish the player.
        drag(video, 10, video.getHeight() * 0.8f, video.getHeight() * 0.2f);
        assertEquals(0.2f, player.windowParams.screenBrightness, 0.001);
        player.onBackPressed();
        assertFalse(player.isFinishing());

        // After unlock, the same drag changes brightness, and the new value is stored as
        // last_brightness.
        click(R.id.unlock);
        assertEquals(View.VISIBLE, player.findViewById(R.id.top_control).getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("lock", true));
        drag(video, 10, video.getHeight() * 0.8f, video.getHeight() * 0.2f);
        assertNotEquals(0.2f, player.windowParams.screenBrightness, 0.1);
        assertEquals(player.windowParams.screenBrightness,
                PreferenceManager.getDefaultSharedPreferences(app).getFloat("last_brightness", 0), 0.001);
    }
}
