/*
 * Drives the status saver screens under Robolectric, starting from their home screen. Helpers
 * write fake status files under external storage with set modification times. They also open a
 * screen by clicking a home button and following the intent it starts, and they lay out a
 * RecyclerView so its rows can be read. Each test seeds its own files before the home screen is
 * built.
 */
package com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** The status saver from its home: recent statuses, saving a copy, the saved list, how to use. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * Writes a file whose bytes are "content of" plus its name into dir under external storage,
     * creating missing folders. It then sets the file's modification time in milliseconds so the
     * test fixes the recent list's order.
     */
    private static File status(String dir, String name, long modified) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File f = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("content of " + name).getBytes());
        }
        f.setLastModified(modified);
        return f;
    }

    /** The next screen started, past the permission requests. */
    private static Intent next(Activity from) {
        // Skips started intents that have no component and returns the first one that has a
        // component, or null once the queue is empty.
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * Clicks the home button and checks that the next started screen is the expected class. It
     * then builds that screen from the same intent, so the screen sees any extras the home screen
     * put in.
     */
    private static <T extends Activity> T open(StatusSaver_MainActivity home, int button, Class<T> expected) {
        home.findViewById(button).performClick();
        Intent next = next(home);
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static View row(RecyclerView rv, int i) {
        // Rows are only bound after measure and layout, so without a fixed 720 by 1600 size
        // findViewHolderForAdapterPosition would find no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1600);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String name(RecyclerView rv, int i) {
        return ((TextView) row(rv, i).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void recentListsNewestFirst_saveCopiesOnce_savedListsItAndBackReturnsHome() throws Exception {
        // Five files go into three status folders. The hidden marker file and the text file are
        // expected to be left out, leaving a.jpg, b.png and c.mp4 at 1,000, 2,000 and 3,000
        // seconds.
        status("WhatsApp/Media/.Statuses", "a.jpg", 1_000_000L);
        status("WhatsApp/Media/.Statuses", ".nomedia", 4_000_000L);
        status("Android/media/com.whatsapp/WhatsApp/Media/.Statuses", "c.mp4", 3_000_000L);
        File newestImage = status("WhatsApp Business/Media/.Statuses", "b.png", 2_000_000L);
        status("WhatsApp/Media/.Statuses", "notes.txt", 5_000_000L);

        StatusSaver_MainActivity home = Robolectric.buildActivity(StatusSaver_MainActivity.class).setup().get();
        // Starting the home screen requests the camera and storage permissions in exactly this
        // order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        StatusSaver_RecentStoriesActivity recent = open(home, R.id.recent_story, StatusSaver_RecentStoriesActivity.class);
        RecyclerView rv = recent.recyclerView;
        assertEquals(3, rv.getAdapter().getItemCount());
        // The list is newest first: c.mp4 at 3,000,000 ms, then b.png at 2,000,000, then a.jpg at
        // 1,000,000. The video row is labelled "Video".
        assertEquals(Arrays.asList("c.mp4", "b.png", "a.jpg"), Arrays.asList(name(rv, 0), name(rv, 1), name(rv, 2)));
        assertEquals("Video", ((TextView) row(rv, 0).findViewById(R.id.kind)).getText().toString());

        // Saving row 1 copies b.png into StatusSaver and leaves the original in place. It also
        // hands the copy's path to the media scanner and shows "Saved".
        row(rv, 1).findViewById(R.id.save).performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "StatusSaver/b.png");
        assertTrue(newestImage.exists());
        assertArrayEquals(Files.readAllBytes(newestImage.toPath()), Files.readAllBytes(copy.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // A second save of the same status is refused with "Already saved", and the folder still
        // holds one file.
        row(rv, 1).findViewById(R.id.save).performClick();
        assertEquals("Already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, copy.getParentFile().list().length);

        // The saved list shows the single copy, with its save button hidden because it is already
        // saved.
        StatusSaver_SavedStoriesActivity saved = open(home, R.id.saved_stories, StatusSaver_SavedStoriesActivity.class);
        assertEquals(1, saved.recyclerView.getAdapter().getItemCount());
        assertEquals("b.png", name(saved.recyclerView, 0));
        assertEquals(View.GONE, row(saved.recyclerView, 0).findViewById(R.id.save).getVisibility());
        // When the saved screen was opened from home, back just finishes it and no new screen is
        // started.
        saved.onBackPressed();
        assertTrue(saved.isFinishing());
        assertNull(next(saved));

        // When the saved screen is built with no caller, back starts the home screen instead.
        StatusSaver_SavedStoriesActivity fromElsewhere = Robolectric.buildActivity(StatusSaver_SavedStoriesActivity.class).setup().get();
        fromElsewhere.onBackPressed();
        assertEquals(StatusSaver_MainActivity.class.getName(), next(fromElsewhere).getComponent().getClassName());
    }

    @Test
    public void noStatusFolder_showsEmptyList() {
        StatusSaver_MainActivity home = Robolectric.buildActivity(StatusSaver_MainActivity.class).setup().get();
        // With no status folder seeded, the recent list has no rows and its empty view is visible.
        StatusSaver_RecentStoriesActivity recent = open(home, R.id.recent_story, StatusSaver_RecentStoriesActivity.class);
        assertEquals(0, recent.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, recent.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void howToUse_showsTheSteps_andBackTwiceOpensExitDialog() {
        StatusSaver_MainActivity home = Robolectric.buildActivity(StatusSaver_MainActivity.class).setup().get();
        StatusSaver_UseAppActivity use = open(home, R.id.use_stories, StatusSaver_UseAppActivity.class);
        // The how-to screen's steps text mentions the Recent Stories entry.
        assertTrue(((TextView) use.findViewById(R.id.steps)).getText().toString().contains("Recent Stories"));

        // On home, the first back only warns with a toast and the second opens the exit dialog.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // After three seconds of main-looper time, the flag set by the first back is cleared
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(!home.backPressedOnce);
    }
}
