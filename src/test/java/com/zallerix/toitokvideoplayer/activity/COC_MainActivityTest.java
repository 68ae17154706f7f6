/*
 * Exercises the video folder hub: its grid or list of MediaStore folders served by FakeMediaStore,
 * pull-to-refresh, opening a folder, and the buttons that start the other feature screens. open()
 * builds the activity and idles the main looper, so that loading posted to it finishes before the
 * adapter is read. FakeMediaStore.register must run before open for any folder to be found. Each
 * video is added with a bucket id and a modification time in seconds.
 */
package com.zallerix.toitokvideoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerix.toitokvideoplayer.Gallery.MainActivity;
import com.zallerix.toitokvideoplayer.LiveVideoCall.LiveVideoCallMainActivity;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;
import com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Activity.StatusSaver_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;

import app.player.AppSettings;
import app.player.VideoFolder;
import app.player.VideoListAdapter;

@RunWith(RobolectricTestRunner.class)
public class COC_MainActivityTest {

    /**
     * Builds the activity through resume, then runs pending main-looper messages so the folder
     * list is filled.
     */
    private static COC_MainActivity open() {
        COC_MainActivity activity = Robolectric.buildActivity(COC_MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Casts the list's adapter so tests can read its folder items and its view flags.
     */
    private static VideoListAdapter adapter(COC_MainActivity activity) {
        return (VideoListAdapter) activity.recyclerView.getAdapter();
    }

    @Test
    public void listsOneCardPerFolder_newestAsThumbnail_refreshesAndOpensFolder() throws Exception {
        FakeMediaStore.register();
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        // Bucket m gets old.mp4 at 100 s and new.mp4 at 300 s, and bucket c gets clip.mp4 at 200
        // s, so two folder cards are expected.
        FakeMediaStore.addVideo(dir, "old.mp4", "m", null, 100, null);
        File newest = FakeMediaStore.addVideo(dir, "new.mp4", "m", null, 300, null);
        FakeMediaStore.addVideo(dir, "clip.mp4", "c", null, 200, null);

        COC_MainActivity activity = open();
        VideoListAdapter adapter = adapter(activity);
        assertEquals(2, adapter.getItemCount());
        VideoFolder movies = adapter.items.get(0);
        // The m card is named from the bucket display name. It takes the newer file (300 s beats
        // 100 s) as its thumbnail and counts two videos, with the count held as a string.
        assertEquals("Folder m", movies.name);
        assertEquals(newest.getAbsolutePath(), movies.thumbnail);
        assertEquals("2", movies.videoCount);
        assertEquals("1", adapter.items.get(1).videoCount);
        // With no view type preference stored, folders are laid out in a grid.
        assertTrue(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);

        // pull to refresh picks up a new folder
        FakeMediaStore.addVideo(dir, "d.mp4", "d", null, 50, null);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeToRefresh);
        // SwipeRefreshLayout keeps its refresh listener in a private field with no getter. The
        // test reads it by reflection and calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The new bucket d appears as a third card, and every cursor the provider handed out
        // across both loads has been closed.
        assertEquals(3, adapter(activity).getItemCount());
        assertTrue(FakeMediaStore.allClosed());

        // a folder card opens its video list (the ad stand-in never fills, so it opens at once)
        RecyclerView rv = activity.recyclerView;
        // Gives the list a size and lays it out, so row 0 is bound and its card can be clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(videolist_activity.class.getName(), next.getComponent().getClassName());
        // The folder screen is started with the bucket id under "id" and the display name under
        // "KEY_NAME".
        assertEquals(movies.bucketId, next.getStringExtra("id"));
        assertEquals("Folder m", next.getStringExtra("KEY_NAME"));
    }

    @Test
    public void noMediaStoreOrNoVideos_listsNothing() {
        // Without the provider the list comes out empty rather than failing. With the provider but
        // no rows, it is also empty.
        assertEquals(0, adapter(open()).getItemCount());
        FakeMediaStore.register();
        assertEquals(0, adapter(open()).getItemCount());
    }

    @Test
    public void listModeWhenViewTypePreferenceIsFalse() throws Exception {
        FakeMediaStore.register();
        Environment.getExternalStorageDirectory().mkdirs();
        FakeMediaStore.addVideo(Environment.getExternalStorageDirectory(), "a.mp4", "m", null, 1, null);
        // Storing false under main_view_type switches the hub to a linear list and marks the
        // adapter as showing a video list. The key is removed in finally so the stored value does
        // not reach later tests.
        AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("main_view_type", false).commit();
        try {
            COC_MainActivity activity = open();
            assertTrue(activity.recyclerView.getLayoutManager() instanceof LinearLayoutManager);
            assertTrue(!(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager));
            assertTrue(adapter(activity).isVideoList);
        } finally {
            AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).preferences.edit().remove("main_view_type").commit();
        }
    }

    @Test
    public void hubOpensEveryFeatureHome_andQuizSendsViewIntent() {
        COC_MainActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        // The video player button starts no screen. Each of the other four starts its feature's
        // home, in the same order as ids and homes.
        activity.findViewById(R.id.videoplayer1).performClick();
        assertNull(shadow.getNextStartedActivity());
        int[] ids = {R.id.gallery1, R.id.livecall1, R.id.spin1, R.id.status1};
        Class<?>[] homes = {MainActivity.class, LiveVideoCallMainActivity.class, HomeScreen.class, StatusSaver_MainActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(homes[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }

        // The quiz button sends a view intent for a fixed web address instead of starting one of
        // the app's screens.
        activity.findViewById(R.id.btn_quiz3).performClick();
        Intent quiz = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        assertEquals("https://YOUR_PUBLISHER_ID.win.qureka.com", quiz.getDataString());
    }
}
