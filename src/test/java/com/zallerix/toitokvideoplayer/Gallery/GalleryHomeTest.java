/*
 * Robolectric tests for the gallery home screen, MainActivity, and its three pages: folders,
 * settings and photos grouped by day. Each test first calls GalleryTestSupport.setUp to register
 * the fake media provider and write the sample images, then opens the activity through the Screens
 * rule. Folders and photos load in the background, so the tests pump the main looper with idle or
 * waitFor before asserting. Navigation is checked through the next started intent, and dialogs are
 * reached with dialog() and driven with tap. DeviceMedia replaces the provider with one that sends
 * change notifications and refuses one delete.
 */
package com.zallerix.toitokvideoplayer.Gallery;

import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c1;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c2;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c3;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c4;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.cell;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.dialog;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.idle;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.next;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.tap;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.Gallery.activity.GalleryGridActivity;
import com.zallerix.toitokvideoplayer.Gallery.activity.MemoriesActivity;
import com.zallerix.toitokvideoplayer.Gallery.activity.SlideShowActivity;
import com.zallerix.toitokvideoplayer.Gallery.duplacate_images.activity.GroupActivity;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.Screens;
import com.zallerix.toitokvideoplayer.activity.COC_MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.header.HeaderAdapter;
import database.MomentDatabase;
import gallery.GalleryFolderFragment;
import gallery.GalleryFragment;
import gallery.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class GalleryHomeTest {
    /**
     * Opens screens for the tests and hands back their ActivityController, whose get() returns the
     * activity.
     */
    @Rule public final Screens screens = new Screens();

    @Test
    public void bubblesSwitchPages_andOpenMemories() throws Exception {
        // setUp(true) grants the write-storage permission before the activity starts;
        // refusedPermission_offersSettings passes false instead.
        GalleryTestSupport.setUp(true);
        MainActivity home = screens.open(MainActivity.class, null).get();
        idle();
        // The pages are ordered folders at 0, settings at 1 and photos at 2, and the bubble checks
        // below rely on these indexes.
        assertEquals(3, home.fragments.size());
        assertTrue(home.fragments.get(0) instanceof GalleryFolderFragment);
        assertTrue(home.fragments.get(1) instanceof SettingsFragment);
        assertTrue(home.fragments.get(2) instanceof GalleryFragment);

        home.findViewById(R.id.photos).performClick();
        // viewPager is a static field of MainActivity, so it is read through the class, not the
        // instance.
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        home.findViewById(R.id.setting).performClick();
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        // The page is set directly here to check that the images bubble follows the pager as well
        // as driving it.
        MainActivity.viewPager.setCurrentItem(0);
        assertTrue(home.findViewById(R.id.images).isSelected());

        // Each button starts a new activity, and next checks the component and consumes that
        // intent in turn.
        home.findViewById(R.id.memories).performClick();
        next(home, MemoriesActivity.class);
        home.findViewById(R.id.videoplayer2).performClick();
        next(home, COC_MainActivity.class);
    }

    @Test
    public void foldersListImages_tapOpensGrid_selectRenamesDeletes_newFolder() throws Exception {
        GalleryTestSupport.setUp(true);
        MainActivity home = screens.open(MainActivity.class, null).get();
        GalleryFolderFragment folders = (GalleryFolderFragment) home.fragments.get(0);
        // Folders load off the main thread, so this waits until both Camera and Screens are
        // listed.
        waitFor(() -> folders.folders.size() == 2);
        // The folder's name field holds the absolute path, and Camera comes first.
        assertEquals(GalleryTestSupport.camera.getAbsolutePath(), folders.folders.get(0).name);
        // Camera holds four images, so its count label reads +4.
        assertEquals("+4", ((TextView) cell(folders.gridView, 0).findViewById(R.id.tvcount_images)).getText().toString());

        cell(folders.gridView, 0).performClick();
        Intent grid = next(home, GalleryGridActivity.class);
        assertEquals("Camera", grid.getStringExtra("directoryname"));
        // The tap publishes the folder's paths in the static openedFolderPaths, newest first: c1
        // to c4 are taken at t, t-1000, t-2000 and t-3000.
        assertEquals(Arrays.asList(c1.getPath(), c2.getPath(), c3.getPath(), c4.getPath()), GalleryFolderFragment.openedFolderPaths);

        // A long click on the Screens folder at position 1 enters selection mode and shows the
        // rename button.
        cell(folders.gridView, 1).performLongClick();
        assertEquals(View.VISIBLE, folders.renameButton.getVisibility());
        folders.renameButton.performClick();
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.editText)).setText("Shots");
        tap(rename, R.id.btn_rename);
        // Renaming creates the sibling folder Shots holding s1.png; the wait also needs selection
        // mode to end.
        File shots = new File(GalleryTestSupport.screens.getParentFile(), "Shots");
        waitFor(() -> new File(shots, "s1.png").exists() && !folders.selectionMode);

        // Camera is at position 0 again, and deleting it is checked by c1 and c4 no longer
        // existing.
        cell(folders.gridView, 0).performLongClick();
        folders.deleteButton.performClick();
        tap(dialog(), R.id.btn_delete);
        waitFor(() -> !c1.exists() && !c4.exists());

        // The new-folder dialog reuses the rename layout and its button id; the check expects a
        // non-empty zzzzzz.png inside Trips.
        home.findViewById(R.id.mImgNewFolder).performClick();
        Dialog create = dialog();
        ((EditText) create.findViewById(R.id.editText)).setText("Trips");
        tap(create, R.id.btn_rename);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Trips/zzzzzz.png").length() > 0);
    }

    @Test
    public void photosByDay_openPager_selectionMakesMemory() throws Exception {
        // the zoom pager reads the display of the activity's context, which Robolectric gives
        // only to such contexts
        System.setProperty("robolectric.createActivityContexts", "true");
        GalleryTestSupport.setUp(true);
        MainActivity home = screens.open(MainActivity.class, null).get();
        home.findViewById(R.id.photos).performClick();
        GalleryFragment photos = (GalleryFragment) home.fragments.get(2);
        // Waits until the photos page has built its header adapter and switched the grid to four
        // columns.
        waitFor(() -> photos.headerAdapter != null && photos.gridView.getNumColumns() == 4);
        idle();
        HeaderAdapter.HeaderSection[] days = photos.headerAdapter.sections;
        // There are two day sections: the four Camera photos on day t and the two Screens photos a
        // day earlier, so the second section starts at item 4.
        assertEquals(2, days.length);
        assertEquals(4, days[1].firstPosition);
        // a header row, the 4 newest photos, a header row and the 2 older photos
        assertEquals(14, photos.headerAdapter.getCount());
        // With four columns, positions 0-3 are the first header row, 4-7 the Camera photos, 8-11
        // the second header row and 12-13 the older photos. So position 12 is media item 4, and
        // position 8 is a disabled header cell.
        assertEquals(GalleryFragment.mediaItems.get(4), photos.headerAdapter.getItem(12));
        assertFalse(photos.headerAdapter.isEnabled(8));

        // Position 5 is c2, and tapping it opens the zoom pager over all six media items.
        cell(photos.gridView, 5).performClick();
        idle();
        assertTrue(photos.pagerAdapter.isActive);
        assertEquals(6, photos.viewPager.getAdapter().getCount());
        // Closes the viewer before the selection part of the test.
        photos.viewerAnimator.exit(false);
        idle();

        // The long click enters selection mode and hides the bubble tab bar. The four taps at 4,
        // 5, 6 and 12 then give the count, and 12 is s1 from the older section.
        cell(photos.gridView, 5).performLongClick();
        assertEquals(View.GONE, MainActivity.bubbleTabBar.getVisibility());
        for (int i : new int[]{4, 5, 6, 12}) {
            cell(photos.gridView, i).performClick();
        }
        assertEquals("4 Photos Selected", photos.countText.getText().toString());
        photos.memoriesButton.performClick();
        Dialog moment = dialog();
        ((EditText) moment.findViewById(R.id.editText)).setText("Week");
        tap(moment, R.id.btn_done);
        tap(moment, R.id.btn_moment);
        // The saved thumbnail is c1, the photo at adapter position 4.
        try (Cursor saved = new MomentDatabase(home).getReadableDatabase().rawQuery(
                "SELECT momentname, momentThumbImage FROM Momentlist", null)) {
            assertTrue(saved.moveToFirst());
            assertEquals("Week", saved.getString(0));
            assertEquals(c1.getPath(), saved.getString(1));
        }
        assertFalse(GalleryFragment.isSelectionMode);
        // The property is JVM-wide, so it is cleared for the tests that follow.
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** The device's media store: it reports changes, and refuses to delete c2, which the app doesn't own. */
    public static class DeviceMedia extends GalleryTestSupport {
        /**
         * Returns true without creating a table, so it shares the static db that setUp's provider
         * created and filled.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            Cursor cursor = super.query(uri, projection, selection, args, sort);
            // The notification uri lets cursors held by loaders hear notifyChange on that uri,
            // which the new-photo check depends on.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The probe reuses the uri's kind and any id in it. A delete on c2's own uri, or on
            // the whole kind while c2 is listed, throws SecurityException.
            try (Cursor row = super.query(uri, null, "_data LIKE '%c2.jpg'", null, null)) {
                if (row.getCount() > 0) {
                    throw new SecurityException("not owned");
                }
            }
            return super.delete(uri, selection, args);
        }
    }

    @Test
    public void photos_refusedDeleteStays_newPhotoMergesOnce() throws Exception {
        GalleryTestSupport.setUp(true);
        // Registered after setUp, so it works on the rows setUp already inserted.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        // A video row with no file behind it becomes the seventh media item, dated 2000 ms before
        // the older day's first photo, which makes it the oldest.
        ContentValues video = new ContentValues();
        video.put("kind", "video");
        video.put("_data", new File(GalleryTestSupport.screens, "v.mp4").getPath());
        video.put("datetaken", 1_700_000_000_000L - 86_400_000L - 2000);
        GalleryTestSupport.db.insert("files", null, video);
        MainActivity home = screens.open(MainActivity.class, null).get();
        home.findViewById(R.id.photos).performClick();
        GalleryFragment photos = (GalleryFragment) home.fragments.get(2);
        // Seven items: six images plus the video.
        waitFor(() -> photos.headerAdapter != null && GalleryFragment.mediaItems.size() == 7);
        idle();

        // Positions 5 and 6 hold c2 and c3. c2's delete is refused, so seven items become six and
        // the toast reports the failure.
        cell(photos.gridView, 5).performLongClick();
        cell(photos.gridView, 5).performClick();
        cell(photos.gridView, 6).performClick();
        photos.deleteButton.performClick();
        tap(dialog(), R.id.btn_delete);
        assertEquals("Some items could not be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(6, GalleryFragment.mediaItems.size());
        // Both day sections remain because each still has items, and the select button returning
        // shows that selection mode ended.
        assertEquals(2, photos.headerAdapter.sections.length);
        assertEquals(View.VISIBLE, photos.selectButton.getVisibility());

        // a new photo: the image loader delivers again, the video loader keeps its cursor
        HeaderAdapter before = photos.headerAdapter;
        GalleryTestSupport.image(GalleryTestSupport.camera, "c5.jpg", "fifth", 1_700_000_001_000L);
        home.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Waits for a new header adapter object, which shows the list was rebuilt, then expects
        // exactly one added item rather than a doubled list.
        waitFor(() -> photos.headerAdapter != before);
        assertEquals(7, GalleryFragment.mediaItems.size());
    }

    @Test
    public void photoInfo_closesWhenTheScreenIsRecreated() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        GalleryTestSupport.setUp(true);
        ActivityController<MainActivity> controller = screens.open(MainActivity.class, null);
        controller.get().findViewById(R.id.photos).performClick();
        GalleryFragment photos = (GalleryFragment) controller.get().fragments.get(2);
        waitFor(() -> photos.headerAdapter != null);
        idle();
        cell(photos.gridView, 5).performClick();
        idle();
        // Gets the view holder of the page the pager is showing.
        GalleryFragment.PhotoPagerAdapter.PhotoHolder page = (GalleryFragment.PhotoPagerAdapter.PhotoHolder)
                photos.pagerAdapter.getViewHolder(photos.viewPager.getCurrentItem());
        // A long press on the open photo shows an info dialog, and after recreation the latest
        // dialog must not be showing.
        page.photoView.performLongClick();
        assertTrue(dialog().isShowing());
        controller.recreate();
        idle();
        assertFalse(dialog().isShowing());
        System.clearProperty("robolectric.createActivityContexts");
    }

    @Test
    public void settingsBackIcon_actsAsBackKey() throws Exception {
        GalleryTestSupport.setUp(true);
        MainActivity home = screens.open(MainActivity.class, null).get();
        ((SettingsFragment) home.fragments.get(1)).backButton.performClick();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settings_effectSaved_previewDuplicatesShare() throws Exception {
        GalleryTestSupport.setUp(true);
        MainActivity home = screens.open(MainActivity.class, null).get();
        SettingsFragment settings = (SettingsFragment) home.fragments.get(1);
        home.findViewById(R.id.rl_slideshow_effect).performClick();
        ListView effects = dialog().findViewById(R.id.listview);
        // The effect list item at position 5 is expected to be Fade, and choosing it updates the
        // label.
        cell(effects, 5).performClick();
        assertEquals("Fade", settings.effectName.getText().toString());

        home.findViewById(R.id.tv_preview).performClick();
        Intent preview = next(home, SlideShowActivity.class);
        // The preview intent carries Drawable=true, and the same intent then starts
        // SlideShowActivity to check that it reads the saved effect.
        assertTrue(preview.getBooleanExtra("Drawable", false));
        SlideShowActivity show = screens.open(SlideShowActivity.class, preview).get();
        assertEquals("Fade", show.effect);

        home.findViewById(R.id.rl_duplacate_photo).performClick();
        next(home, GroupActivity.class);
        home.findViewById(R.id.rltv_Share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps a text intent in a chooser, and that text must contain the store details id
        // of this package.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains("details?id=" + home.getPackageName()));
    }

    @Test
    public void refusedPermission_offersSettings() throws Exception {
        GalleryTestSupport.setUp(false);
        MainActivity home = screens.open(MainActivity.class, null).get();
        // setUp(false) withholds the permission, so the activity requests it with code 1100, and
        // the result is then delivered by hand as denied.
        assertEquals(1100, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(1100, new String[]{GalleryTestSupport.PERMISSION},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // The denial shows a snackbar, and its action opens this app's details page in system
        // settings.
        View action = home.getWindow().getDecorView().findViewById(R.id.snackbar_action);
        action.performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void backTwice_opensRateDialog() throws Exception {
        GalleryTestSupport.setUp(true);
        MainActivity home = screens.open(MainActivity.class, null).get();
        // The first back press only shows the toast, and the second opens the rate dialog.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Rate opens the store page for this package.
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
