/*
 * Tests the folder video list reached from the hub: its rows, sorting, grid toggle, search, row
 * menu, multi-select and deletion, all over FakeMediaStore. setUp adds three videos to bucket b1
 * with distinct sizes, durations and modification times a day apart. It also adds one video with
 * no size or duration, alone in b2. openFolder goes through the hub, so the list screen gets the
 * intent a real tap sends, and it idles the main looper so each screen has loaded its rows.
 */
package com.zallerix.toitokvideoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.toitokvideoplayer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.List;

import app.player.AppSettings;
import app.player.VideoAdapter;
import app.player.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File alpha, bravo, charlie;
    videolist_activity screen;

    @Before
    public void setUp() throws Exception {
        // Clears the settings singleton so one test's grid toggle and sort order do not carry into
        // the next.
        AppSettings.instance = null;
        FakeMediaStore.register();
        // Times are in seconds, one day apart: bravo at t, charlie at t + day, alpha at t + 2
        // days. Sizes are 2,048 bytes, 3 MB and 1,536 bytes, and durations are 90,000, 1,000 and
        // 65,000 ms.
        long day = 86400, t = 1700000000;
        bravo = FakeMediaStore.addVideo(tmp.getRoot(), "bravo.mp4", "b1", 2048L, t, 90000L);
        charlie = FakeMediaStore.addVideo(tmp.getRoot(), "charlie.mp4", "b1", 3L << 20, t + day, 1000L);
        alpha = FakeMediaStore.addVideo(tmp.getRoot(), "alpha.mp4", "b1", 1536L, t + 2 * day, 65000L);
        // draft has null size and duration and sits alone in b2, which becomes the second folder
        // card.
        FakeMediaStore.addVideo(tmp.getRoot(), "draft.mp4", "b2", null, t, null);
    }

    /** Home screen, tap the folder card at index, then the screen it opens. */
    private videolist_activity openFolder(int index) {
        COC_MainActivity home = Robolectric.buildActivity(COC_MainActivity.class).setup().get();
        RecyclerView folders = home.findViewById(R.id.rec);
        // Folder loading is posted to the main looper, so it must run before the card at index can
        // be found.
        idle();
        folders.findViewHolderForAdapterPosition(index).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Built from the hub's intent, so the list screen gets the bucket id and name exactly as a
        // real tap sends them.
        screen = Robolectric.buildActivity(videolist_activity.class, open).setup().get();
        idle();
        return screen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Menu menu() {
        return ((Toolbar) screen.findViewById(R.id.toolbar2)).getMenu();
    }

    private RecyclerView.ViewHolder row(int position) {
        RecyclerView rec = screen.findViewById(R.id.rec);
        // Measure and layout bind the rows, so the view holder at the given position exists.
        rec.measure(0, 0);
        rec.layout(0, 0, 480, 1600);
        return rec.findViewHolderForAdapterPosition(position);
    }

    private List<VideoInfo> shown() {
        // The adapter's filtered list reflects both the current sort and any search text.
        return screen.adapter.filteredVideos;
    }

    @Test
    public void listsFolderVideosAndEachSortOrder() throws Exception {
        openFolder(0);
        assertEquals("Folder b1", ((Toolbar) screen.findViewById(R.id.toolbar2)).getTitle());
        assertEquals(3, screen.adapter.getItemCount());
        // By default the newest video, alpha, is first. Its 65,000 ms shows as "01:05" and its
        // 1,536 bytes as "1.5 KB".
        VideoAdapter.VideoViewHolder first = (VideoAdapter.VideoViewHolder) row(0);
        assertEquals("alpha.mp4", first.name.getText().toString());
        assertEquals("01:05", first.duration.getText().toString());
        assertEquals("Size: 1.5 KB", first.sizeText.getText().toString());
        assertTrue(first.dateText.getText().toString().startsWith("Modified: 2023-11-1"));

        // Each sort item is applied in turn, and its number is stored as sort_order. The expected
        // first rows follow from the data: bravo is oldest and longest, charlie is shortest, last
        // by name and largest, and alpha is first by name, smallest and newest (order 0).
        int[] items = {R.id.dof, R.id.dulf, R.id.dusf, R.id.faz, R.id.fza, R.id.slf, R.id.ssf, R.id.dnf};
        String[] firsts = {"bravo", "bravo", "charlie", "alpha", "charlie", "charlie", "alpha", "alpha"};
        int[] orders = {1, 2, 3, 4, 5, 6, 7, 0};
        for (int i = 0; i < items.length; i++) {
            menu().performIdentifierAction(items[i], 0);
            assertEquals(firsts[i] + ".mp4", shown().get(0).displayName);
            assertEquals(orders[i], PreferenceManager.getDefaultSharedPreferences(screen).getInt("sort_order", -1));
        }
        // Every re-sort queries the store again, and every cursor from those queries must end up
        // closed.
        assertTrue(FakeMediaStore.allClosed());
    }

    @Test
    public void toggleSwitchesToGridAndKeepsIt() {
        openFolder(0);
        RecyclerView rec = screen.findViewById(R.id.rec);
        assertFalse(rec.getLayoutManager() instanceof GridLayoutManager);
        // The toggle switches to a grid, whose rows have no size text.
        menu().performIdentifierAction(R.id.toggle, 0);
        assertTrue(rec.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(null, ((VideoAdapter.VideoViewHolder) row(0)).sizeText);

        // A new list screen built from the same intent starts in grid mode, which shows the choice
        // was stored.
        videolist_activity again = Robolectric.buildActivity(videolist_activity.class, screen.getIntent()).setup().get();
        assertTrue(((RecyclerView) again.findViewById(R.id.rec)).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void searchFiltersByNameAndTapPlaysTheMatch() throws Exception {
        openFolder(0);
        SearchView search = (SearchView) menu().findItem(R.id.search).getActionView();
        // The upper-case query still matches bravo.mp4. Filtering may finish on a later message,
        // so the test waits for a single row.
        search.setQuery("BRAV", false);
        FakeMediaStore.waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("bravo.mp4", shown().get(0).displayName);

        // Tapping a filtered row sends only the shown match at position 0, not the whole folder.
        row(0).itemView.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(videoplayer_activity.class.getName(), play.getComponent().getClassName());
        List<VideoInfo> list = (List<VideoInfo>) play.getSerializableExtra("list");
        assertEquals(1, list.size());
        assertEquals(bravo.getAbsolutePath(), list.get(0).path);
        assertEquals(0, play.getIntExtra("position", -1));

        // A long-press starts selection, and the action mode's play sends the selected row.
        row(0).itemView.performLongClick();
        screen.adapter.actionMode.getMenu().performIdentifierAction(R.id.play, 0);
        list = (List<VideoInfo>) shadowOf(screen).getNextStartedActivity().getSerializableExtra("list");
        assertEquals(bravo.getAbsolutePath(), list.get(0).path);
    }

    /**
     * Opens the row's overflow popup and calls its item listener directly with the given item.
     */
    private void rowMenu(int position, int item) {
        ((VideoAdapter.VideoViewHolder) row(position)).menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void rowMenuDeletesSharesAndShowsProperties() {
        openFolder(0);
        // Deleting the first row, alpha, after confirming removes both its file and its store row.
        // Two rows remain, with charlie now the newest.
        rowMenu(0, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alpha.exists());
        assertEquals(2, FakeMediaStore.count("b1"));
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals("charlie.mp4", shown().get(0).displayName);

        // Share on charlie sends its content URI. Charlie was the second row inserted, so its id
        // is 2.
        rowMenu(0, R.id.share);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://media/external/video/media/2"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Properties on bravo show its path, and its 2,048 bytes as "2 KB".
        rowMenu(1, R.id.properties);
        Dialog properties = ShadowDialog.getLatestDialog();
        assertEquals(bravo.getAbsolutePath(), ((TextView) properties.findViewById(R.id.location)).getText().toString());
        assertEquals("2 KB", ((TextView) properties.findViewById(R.id.fsize)).getText().toString());
    }

    @Test
    public void longPressSelectsAndPlaysTheSelection() {
        openFolder(0);
        // Rows 0 and 2 are alpha and bravo, and both long-presses add to one selection.
        row(0).itemView.performLongClick();
        row(2).itemView.performLongClick();
        assertEquals("2 selected", screen.adapter.actionMode.getTitle().toString());
        // Play sends the selection in row order from position 0 and ends the action mode.
        screen.adapter.actionMode.getMenu().performIdentifierAction(R.id.play, 0);
        Intent play = shadowOf(screen).getNextStartedActivity();
        List<VideoInfo> list = (List<VideoInfo>) play.getSerializableExtra("list");
        assertEquals("alpha.mp4", list.get(0).displayName);
        assertEquals("bravo.mp4", list.get(1).displayName);
        assertEquals(0, play.getIntExtra("position", -1));
        assertEquals(null, screen.adapter.actionMode);
    }

    @Test
    public void deletingSelectionWhileSearchingRemovesOnlyTheMatch() throws Exception {
        openFolder(0);
        SearchView search = (SearchView) menu().findItem(R.id.search).getActionView();
        // "char" leaves only charlie. Selecting and deleting it while filtered must not touch the
        // hidden rows.
        search.setQuery("char", false);
        FakeMediaStore.waitFor(() -> screen.adapter.getItemCount() == 1);
        row(0).itemView.performLongClick();
        screen.adapter.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(charlie.exists());

        // Clearing the search brings back the two remaining rows, alpha then bravo.
        search.setQuery("", false);
        FakeMediaStore.waitFor(() -> screen.adapter.getItemCount() == 2);
        assertEquals("alpha.mp4", shown().get(0).displayName);
        assertEquals("bravo.mp4", shown().get(1).displayName);
    }

    @Test
    public void videoWithoutSizeOrDurationIsListed() {
        // A null duration shows as "00:00" and a null size as "Size: 0 KB".
        openFolder(1);
        VideoAdapter.VideoViewHolder only = (VideoAdapter.VideoViewHolder) row(0);
        assertEquals("00:00", only.duration.getText().toString());
        assertEquals("Size: 0 KB", only.sizeText.getText().toString());
    }

    @Test
    public void emptyFolderShowsNoRows() {
        // A bucket id that matches no row gives an empty list without an error.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), videolist_activity.class)
                .putExtra("id", "gone").putExtra("KEY_NAME", "Gone");
        screen = Robolectric.buildActivity(videolist_activity.class, open).setup().get();
        assertEquals(0, screen.adapter.getItemCount());
    }
}
