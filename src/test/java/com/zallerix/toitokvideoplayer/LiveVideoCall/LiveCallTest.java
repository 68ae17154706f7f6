/*
 * Robolectric tests of the live-call screens against a LiveCallServer that is started before and
 * stopped after every test. The server's base URL is written to the "my" preferences before any
 * screen opens. Screens are opened through the Screens rule and chained by following the intents
 * they start. Server answers arrive on other threads, so waitFor keeps idling the main looper
 * until a condition holds. Camera surfaces and video playback do not start by themselves here, so
 * the tests call the surface, prepared, completion and error callbacks by hand through Robolectric
 * shadows.
 */
package com.zallerix.toitokvideoplayer.LiveVideoCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.ConnectingActivity;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.LiveActivity;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.RoomActivity;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.ShowLiveRoomActivity;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.VideoCallActivity;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.Screens;
import com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Activity.StatusSaver_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.livecall.RoomRefreshListener;
import livecallserver.LiveCallServer;

/** The live call, from the status saver's hub tile to the call and live screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveCallTest {
    @Rule public final Screens screens = new Screens();
    private LiveCallServer server;

    @Before
    public void startServer() throws Exception {
        server = LiveCallServer.start(0);
        // The URL is saved before any screen is opened, so the first request goes to this test's
        // server.
        pointAt(server.baseUrl);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void pointAt(String baseUrl) {
        // commit writes synchronously, so the setting is in place when this method returns.
        RuntimeEnvironment.getApplication().getSharedPreferences("my", 0).edit()
                .putString("LiveCallBaseUrl", baseUrl).commit();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of idle plus a 20 ms sleep, about five seconds, before the final assert
        // fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next screen started, past the permission requests. */
    private static Intent next(Activity from) {
        Intent next;
        do {
            // Intents without a component are skipped; the loop returns null once the queue is
            // empty.
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** A player that the shadow can start: the clip at url lasts 2 s. */
    private static MediaPlayer player(String url) throws Exception {
        // The shadow needs media info for a data source before it can prepare it; here the clip is
        // 2000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(url);
        player.prepare();
        return player;
    }

    private <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = next(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Unlike VaultTestSupport.follow, this one skips component-less intents and opens the
        // screen through the rule.
        return screens.open(expected, next).get();
    }

    private static View row(RecyclerView rv, int i) {
        // Measuring at 720 by 1600 makes the list bind its rows; every position asked for must fit
        // in that area.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1600);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits until every row of the feed knows whether its picture loaded, returns the first of the given state. */
    private static View firstRow(RecyclerView rv, int stateId) throws InterruptedException {
        // The count is read once, so rows added after this call are not waited for.
        int n = rv.getAdapter().getItemCount();
        waitFor(() -> {
            for (int i = 0; i < n; i++) {
                View r = row(rv, i);
                // A row with neither marker visible counts as undecided and keeps the wait going.
                if (!shown(r, R.id.online) && !shown(r, R.id.offline)) return false;
            }
            return true;
        });
        for (int i = 0; i < n; i++) {
            if (shown(row(rv, i), stateId)) return row(rv, i);
        }
        throw new AssertionError("no row in that state");
    }

    private RoomActivity openRoomFromHub() throws Exception {
        StatusSaver_MainActivity home = screens.open(StatusSaver_MainActivity.class, null).get();
        home.findViewById(R.id.livecall5).performClick();
        LiveVideoCallMainActivity rooms = follow(home, LiveVideoCallMainActivity.class);
        // Opening the room list first asks for the camera; the list holds 12 rooms, and the fifth
        // row, position 4, opens RoomActivity.
        assertEquals(Manifest.permission.CAMERA, shadowOf(rooms).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(12, rooms.recyclerView.getAdapter().getItemCount());
        row(rooms.recyclerView, 4).performClick();
        return follow(rooms, RoomActivity.class);
    }

    @Test
    public void roomFeed_listsEveryMember_onlineOneCallsWithItsVideo_offlineOneShowsDialog() throws Exception {
        RoomActivity room = openRoomFromHub();
        // The feed first waits for three members, then for the refresh spinner to stop, so rows
        // are final before they are read.
        waitFor(() -> room.recyclerView.getAdapter() != null && room.recyclerView.getAdapter().getItemCount() == 3);
        waitFor(() -> !room.refreshLayout.isRefreshing());

        View offline = firstRow(room.recyclerView, R.id.offline);
        offline.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String name = ((TextView) offline.findViewById(R.id.username)).getText().toString();
        // The dialog text is built from the row's own name, and tapping an offline member starts
        // no screen.
        assertEquals(name + " is now offline", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        assertNull(next(room));

        firstRow(room.recyclerView, R.id.online).performClick();
        ConnectingActivity connecting = follow(room, ConnectingActivity.class);
        // Tapping an online member stores the video link the call will use; it must point into
        // this server's livecall/video/ path, and the call screen later plays exactly that link
        // after Connecting is tapped and finishes.
        String link = HDMXPlayerMyAppClass.getOneRoomVideoLink();
        assertTrue(link, link.startsWith(server.baseUrl + "livecall/video/"));
        connecting.findViewById(R.id.connecting).performClick();
        assertTrue(connecting.isFinishing());
        VideoCallActivity call = follow(connecting, VideoCallActivity.class);
        assertEquals(link, ((ShadowVideoView) shadowOf(call.videoView)).getVideoPath());
    }

    @Test
    public void failingServer_toastsAndStopsSpinner_nullBodyToo() throws Exception {
        // Stopping the server before the room opens makes the first request fail, which must toast
        // a message starting "Error " and stop the spinner.
        server.stop();
        RoomActivity room = screens.open(RoomActivity.class, null).get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Error "));
        waitFor(() -> !room.refreshLayout.isRefreshing());

        // The new server serves an empty directory, for which the test expects the null-body
        // toast; the field is reassigned so stopServer stops this server too.
        File empty = Files.createTempDirectory("nolists").toFile();
        server = new LiveCallServer(empty, 0);
        pointAt(server.baseUrl);
        // The spinner is turned on and the refresh listener is called directly, as a
        // pull-to-refresh gesture would.
        room.refreshLayout.setRefreshing(true);
        new RoomRefreshListener(room).onRefresh();
        waitFor(() -> "Something went to wronmg".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !room.refreshLayout.isRefreshing());
    }

    @Test
    public void call_previewsFrontCamera_playsMutesHangsUpAndReleasesCamera() throws Exception {
        // The link is saved before the call screen opens, and the camera is granted so the surface
        // callback can open it.
        HDMXPlayerMyAppClass.editor.putString("OneRoomVideoLink", server.baseUrl + "livecall/video/1.mp4").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        VideoCallActivity call = screens.open(VideoCallActivity.class, null).get();
        assertTrue(call.loadingDialog.isShowing());

        // Surface callbacks are called by hand with the activity's own holder; creation must open
        // camera 1 and start its preview.
        for (SurfaceHolder.Callback cb : shadowOf(call.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(call.surfaceHolder);
        }
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(((ShadowCamera) shadowOf(call.camera)).isPreviewing());

        ShadowVideoView video = shadowOf(call.videoView);
        MediaPlayer player = player(video.getVideoPath());
        // Handing a prepared 2-second player to the video's prepared listener hides the loading
        // dialog.
        video.getOnPreparedListener().onPrepared(player);
        assertFalse(call.loadingDialog.isShowing());
        // Tapping the microphone swaps it for the selected icon; the call icon hangs up and
        // finishes the screen.
        call.microphoneIcon.performClick();
        assertEquals(View.VISIBLE, call.selectedMicrophoneIcon.getVisibility());
        assertEquals(View.GONE, call.microphoneIcon.getVisibility());
        call.callIcon.performClick();
        assertTrue(call.isFinishing());

        // The camera is kept before the surface goes away, so its release can still be checked.
        Camera camera = call.camera;
        for (SurfaceHolder.Callback cb : shadowOf(call.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceDestroyed(call.surfaceHolder);
        }
        assertTrue(((ShadowCamera) shadowOf(camera)).isReleased());
    }

    @Test
    public void callEnds_onCompletion_andOnErrorWithToast_noCameraWithoutPermission() {
        // No camera permission is granted in this test, so surface creation leaves the camera
        // null.
        VideoCallActivity ended = screens.open(VideoCallActivity.class, null).get();
        for (SurfaceHolder.Callback cb : shadowOf(ended.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(ended.surfaceHolder);
        }
        assertNull(ended.camera);
        shadowOf(ended.videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(ended.isFinishing());

        VideoCallActivity failed = screens.open(VideoCallActivity.class, null).get();
        // The error listener returns true, meaning the error was handled; the screen finishes,
        // hides its loading dialog and shows a toast.
        assertTrue(shadowOf(failed.videoView).getOnErrorListener().onError(new MediaPlayer(), 1, 0));
        assertTrue(failed.isFinishing());
        assertFalse(failed.loadingDialog.isShowing());
        assertEquals("Not Connecting call", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveList_showsVisitors_liveRoomLeadsToHearts() throws Exception {
        LiveActivity live = screens.open(LiveActivity.class, null).get();
        // The live list waits for two entries; an online row shows "Visitor : " text, and an
        // offline row opens a "not live" dialog.
        waitFor(() -> live.recyclerView.getAdapter() != null && live.recyclerView.getAdapter().getItemCount() == 2);
        View online = firstRow(live.recyclerView, R.id.online);
        assertTrue(((TextView) online.findViewById(R.id.visitor)).getText().toString().startsWith("Visitor : "));
        View offline = firstRow(live.recyclerView, R.id.offline);
        offline.performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString().endsWith(" is not live"));

        online.performClick();
        ConnectingActivity connecting = follow(live, ConnectingActivity.class);
        // Tapping a live entry saves "Live" under Pagenumber before Connecting opens, and after
        // Connecting is tapped the live room screen opens instead of the call screen.
        assertEquals("Live", HDMXPlayerMyAppClass.preferences.getString("Pagenumber", ""));
        connecting.findViewById(R.id.connecting).performClick();
        ShowLiveRoomActivity room = follow(connecting, ShowLiveRoomActivity.class);
        assertEquals(server.baseUrl + "livecall/video/1.mp4", ((ShadowVideoView) shadowOf(room.videoView)).getVideoPath());

        // Hearts are counted as children added to heartLayout; the listener is attached before the
        // video is prepared so none are missed.
        AtomicInteger hearts = new AtomicInteger();
        room.heartLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts.incrementAndGet();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        shadowOf(room.videoView).getOnPreparedListener().onPrepared(player(server.baseUrl + "livecall/video/1.mp4"));
        assertFalse(room.loadingDialog.isShowing());
        // At least two hearts must appear after preparation, and video completion then closes the
        // room.
        waitFor(() -> hearts.get() >= 2);
        shadowOf(room.videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(room.isFinishing());
    }
}
