/*
 * Robolectric tests for GalleryGridActivity, the grid of one folder's images. They cover sharing,
 * deleting, copying and moving between folders, redrawing on selection, making a memory from four
 * or more images, and the image viewer the grid opens. Before each test the fake media store and
 * files are rebuilt and the static paste state of GalleryFolderFragment is reset, because that
 * state outlives activities. open mimics a folder tap by filling
 * GalleryFolderFragment.openedFolderPaths before building the activity. Background file tasks are
 * awaited with waitFor or by polling the media scanner.
 */
package com.zallerix.toitokvideoplayer.Gallery.activity;

import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c1;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c2;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c3;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c4;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.cell;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.dialog;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.idle;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.next;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.s1;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.s2;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.tap;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.picker.BottomSheetListDialog;
import database.MomentDatabase;
import gallery.GalleryFolderFragment;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.forgetFileProviderRoots();
        GalleryTestSupport.setUp(true);
        // pasteMode and cachedPaths are static and survive between tests, so they are reset to 0
        // and empty, the values a finished paste leaves.
        GalleryFolderFragment.pasteMode = 0;
        GalleryFolderFragment.cachedPaths = new ArrayList<>();
    }

    /** The grid as a folder tap opens it. */
    private static ActivityController<GalleryGridActivity> open(File... images) {
        ArrayList<String> paths = new ArrayList<>();
        for (File image : images) {
            paths.add(image.getPath());
        }
        // The paths go through this static list. The intent carries only the media type and the
        // folder name, taken from the first file's parent.
        GalleryFolderFragment.openedFolderPaths = paths;
        Intent intent = new Intent().putExtra("mediatype", 1).putExtra("directoryname", images[0].getParentFile().getName());
        ActivityController<GalleryGridActivity> controller = Robolectric.buildActivity(GalleryGridActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static void select(GalleryGridActivity grid, int... positions) {
        // tv_select enters selection mode, and each later cell click toggles that position.
        grid.findViewById(R.id.tv_select).performClick();
        for (int position : positions) {
            cell(grid.gridView, position).performClick();
        }
    }

    @Test
    public void shareSendsContentUrisOfSelection() {
        GalleryGridActivity grid = open(c1, c2, c3, c4).get();
        assertEquals("Camera", grid.directoryText.getText().toString());
        // Positions 0 and 2 are c1 and c3.
        select(grid, 0, 2);
        assertEquals("2 Photos Selected", grid.countText.getText().toString());
        grid.shareButton.performClick();
        Intent send = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The second uri is c3, mapped under the provider's external root by its folder and name.
        assertEquals("content://com.zallerix.toitokvideoplayer.provider/external/Camera/c3.jpg", uris.get(1).toString());
        // Sharing ends selection mode.
        assertFalse(grid.selectionMode);
    }

    @Test
    public void deleteRemovesOnlyInternalFiles() throws Exception {
        GalleryGridActivity grid = open(c1, c2, c3, c4).get();
        // Position 1 is c2, and the delete runs in the background until three paths remain.
        select(grid, 1);
        grid.deleteButton.performClick();
        tap(dialog(), R.id.btn_delete);
        waitFor(() -> grid.imagePaths.size() == 3);
        assertFalse(c2.exists());

        // A file under the cache directory counts as outside internal storage, so delete is
        // refused with a toast and the file stays.
        File outside = GalleryTestSupport.image(new File(grid.getCacheDir(), "sd"), "x.jpg", "x", 1);
        GalleryGridActivity sd = open(outside).get();
        select(sd, 0);
        sd.deleteButton.performClick();
        assertEquals("Please select only internal storage files..", ShadowToast.getTextOfLatestToast());
        assertTrue(outside.exists());
    }

    @Test
    public void copyPastesIntoAnotherFolderOnly() throws Exception {
        GalleryGridActivity camera = open(c1, c2, c3, c4).get();
        select(camera, 3);
        // Copying sets pasteMode to 2, which the next grid reads to decide whether to offer paste.
        camera.copyButton.performClick();
        assertEquals(2, GalleryFolderFragment.pasteMode);

        // A grid of the same folder hides paste, while a different folder shows it.
        assertEquals(View.GONE, open(c1, c2, c3, c4).get().pasteButton.getVisibility());
        GalleryGridActivity screens = open(s1, s2).get();
        assertEquals(View.VISIBLE, screens.pasteButton.getVisibility());
        screens.pasteButton.performClick();
        // The copy keeps its name inside the target folder.
        File copy = new File(s1.getParentFile(), "c4.jpg");
        // the task's thread scans the copy; the grid's list changes only back on the main thread
        for (int i = 0; i < 2000 && !ShadowMediaScannerConnection.getSavedPaths().contains(copy.getPath()); i++) {
            Thread.sleep(5);
        }
        // Checked before waitFor runs the looper, so only the original two paths can be listed.
        assertEquals(Arrays.asList(s1.getPath(), s2.getPath()), screens.imagePaths);
        // The paste resets pasteMode to 0 when done; the copy is then appended and the source
        // remains.
        waitFor(() -> GalleryFolderFragment.pasteMode == 0);
        assertEquals("Paste SuccessFully", ShadowToast.getTextOfLatestToast());
        assertTrue(copy.exists() && c4.exists());
        assertEquals(Arrays.asList(s1.getPath(), s2.getPath(), copy.getPath()), screens.imagePaths);
    }

    @Test
    public void moveThatFails_addsNothingAndSaysSo() throws Exception {
        GalleryGridActivity camera = open(c1, c2, c3, c4).get();
        select(camera, 3);
        camera.cutButton.performClick();
        // a folder of the same name in the target takes the file's place
        assertTrue(new File(s1.getParentFile(), "c4.jpg").mkdir());
        GalleryGridActivity screens = open(s1, s2).get();
        screens.pasteButton.performClick();
        waitFor(() -> GalleryFolderFragment.pasteMode == 0);
        // The move fails on the directory, so c4 stays a file in Camera and the target list is
        // unchanged.
        assertTrue(c4.isFile());
        assertEquals(Arrays.asList(s1.getPath(), s2.getPath()), screens.imagePaths);
        assertEquals("Some images could not be moved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectAndCancel_redrawCellsOnScreen_andBringSelectBack() {
        GalleryGridActivity grid = open(c1, c2, c3, c4).get();
        // These checks read children of the on-screen grid, not fresh cells from cell(), so they
        // show that visible rows were redrawn.
        grid.selectText.performClick();
        idle();
        assertEquals(View.VISIBLE, grid.gridView.getChildAt(0).findViewById(R.id.rememberMeCheckBox).getVisibility());
        grid.cancelButton.performClick();
        idle();
        assertEquals(View.GONE, grid.gridView.getChildAt(0).findViewById(R.id.rememberMeCheckBox).getVisibility());
        assertEquals(View.VISIBLE, grid.selectText.getVisibility());
    }

    @Test
    public void createMemoryNeedsFourImages() throws Exception {
        GalleryGridActivity grid = open(c1, c2, c3, c4).get();
        // With three selected, the first entry of the more menu is refused with a toast.
        select(grid, 0, 1, 2);
        pickMore(grid);
        assertEquals("Select 4 or more images", ShadowToast.getTextOfLatestToast());

        // The fourth selection makes the same entry open the memory dialog.
        cell(grid.gridView, 3).performClick();
        pickMore(grid);
        Dialog moment = dialog();
        // an untouched name cannot create a memory
        assertFalse(moment.findViewById(R.id.btn_moment).isEnabled());
        ((EditText) moment.findViewById(R.id.editText)).setText("Trip");
        assertTrue(moment.findViewById(R.id.btn_moment).isEnabled());
        tap(moment, R.id.btn_done);
        tap(moment, R.id.btn_moment);
        // Reads back through MomentDatabase to check the name and the four image paths in order c1
        // to c4.
        MomentDatabase db = new MomentDatabase(grid);
        db.open();
        try (Cursor row = db.database.query("Momentlist", null, null, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Trip", row.getString(row.getColumnIndex("momentname")));
            assertEquals(Arrays.asList(c1.getPath(), c2.getPath(), c3.getPath(), c4.getPath()),
                    db.getMomentImages(row.getString(row.getColumnIndex("id"))));
        }
        db.close();
        assertFalse(grid.selectionMode);
    }

    private static void pickMore(GalleryGridActivity grid) throws Exception {
        grid.moreButton.performClick();
        idle();
        // The bottom sheet is a fragment tagged dialog. Its first row is clicked as the list would
        // click it, and the wait lasts until the sheet is dismissed.
        BottomSheetListDialog sheet = (BottomSheetListDialog) grid.getSupportFragmentManager().findFragmentByTag("dialog");
        ListView list = sheet.contentView.findViewById(R.id.bottom_lib_listView);
        list.performItemClick(cell(list, 0), 0, 0);
        waitFor(() -> grid.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void viewerRecreatedWhileRenaming_closesTheDialog() {
        GalleryGridActivity grid = open(c1, c2, c3, c4).get();
        // Tapping position 1 starts the image viewer.
        cell(grid.gridView, 1).performClick();
        ActivityController<GalleryImageViewerAcrivity> viewer =
                Robolectric.buildActivity(GalleryImageViewerAcrivity.class, next(grid, GalleryImageViewerAcrivity.class)).setup();
        viewer.get().findViewById(R.id.iv_rename).performClick();
        idle();
        // Recreating while the rename dialog is up must not bring the dialog back.
        viewer.recreate();
        idle();
        assertNull(viewer.get().getSupportFragmentManager().findFragmentByTag(""));
        assertFalse(dialog().isShowing());
        viewer.close();
    }

    @Test
    public void viewerDeletesAndRenames_gridCatchesUpOnResume() throws Exception {
        ActivityController<GalleryGridActivity> controller = open(c1, c2, c3, c4);
        GalleryGridActivity grid = controller.get();
        cell(grid.gridView, 1).performClick();
        Intent intent = next(grid, GalleryImageViewerAcrivity.class);
        // The tapped position travels as currentposition, and the viewer's pager opens on it.
        assertEquals(1, intent.getIntExtra("currentposition", -1));
        // The grid is stopped, as it would be behind the viewer, so that its restart and resume
        // can be checked later.
        controller.pause().stop();
        GalleryImageViewerAcrivity viewer = Robolectric.buildActivity(GalleryImageViewerAcrivity.class, intent).setup().get();
        assertEquals(1, viewer.pager.getCurrentItem());

        viewer.findViewById(R.id.iv_delete).performClick();
        tap(dialog(), R.id.btn_delete);
        assertFalse(c2.exists());
        // The stopped grid still lists four paths; it only catches up when resumed.
        assertEquals(4, grid.imagePaths.size());
        viewer.findViewById(R.id.iv_rename).performClick();
        Dialog rename = dialog();
        // After c2 is deleted the pager shows c3 at position 1. The rename field offers its name
        // without the extension, and renaming gives best.jpg in the same folder.
        assertEquals("c3", ((EditText) rename.findViewById(R.id.editText)).getText().toString());
        ((EditText) rename.findViewById(R.id.editText)).setText("best");
        tap(rename, R.id.btn_rename);
        File best = new File(c3.getParentFile(), "best.jpg");
        assertTrue(best.exists());

        controller.restart().resume();
        // On resume the grid reloads: c2 is gone and best.jpg is listed.
        assertEquals(Arrays.asList(c1.getPath(), c4.getPath(), best.getPath()), grid.imagePaths);
        // needsRefresh is static, and it is expected to be cleared once the reload has run.
        assertFalse(GalleryGridActivity.needsRefresh);
        assertNull(shadowOf(grid).getNextStartedActivity());
    }
}
