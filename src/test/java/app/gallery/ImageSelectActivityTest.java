/*
 * Robolectric tests of the album image picker. They load a fake album of four images through
 * GalleryTestSupport and drive the grid with clicks and the action-mode callback. They check the
 * selection limit, the result handed back to the caller, and when a media change reaches the grid
 * adapter.
 */
package app.gallery;

import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c1;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c4;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.cell;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport;
import com.zallerix.toitokvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import config.SelectionLimits;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    @Test
    public void picksAlbumImagesUpToTheLimit() throws Exception {
        GalleryTestSupport.setUp(true);
        // The limit is static state shared across tests, which is why the test sets it back to 10
        // at its end.
        SelectionLimits.limit = 1;
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class,
                new Intent().putExtra("album", "Camera")).setup().get();
        GridView grid = picker.findViewById(R.id.grid_view_image_select);
        // The adapter fills in asynchronously, so the test polls until it holds all four images.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        assertEquals(c1.getPath(), picker.items.get(0).path);

        grid.performItemClick(cell(grid, 3), 3, 0);
        assertEquals(0.5f, cell(grid, 3).findViewById(R.id.view_alpha).getAlpha(), 0f);
        grid.performItemClick(cell(grid, 0), 0, 0);
        // With one image already picked and a limit of 1, the second click is refused with a
        // toast, and item 0 stays unselected.
        assertFalse(picker.items.get(0).selected);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You can select up to 1"));

        // The add action returns RESULT_OK with "fromGallery" set. It also puts the single chosen
        // image, c4 from cell 3, into the static selectedImages list.
        picker.actionModeCallback.onActionItemClicked(picker.actionMode, new RoboMenuItem(R.id.menu_item_add_image));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("enable", shadowOf(picker).getResultIntent().getStringExtra("fromGallery"));
        assertEquals(c4.getPath(), ImageSelectActivity.selectedImages.get(0).get("path"));
        SelectionLimits.limit = 10;
    }

    @Test
    public void reloadReachesTheGridOnlyOnTheMainThread() throws Exception {
        GalleryTestSupport.setUp(true);
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class,
                new Intent().putExtra("album", "Camera")).setup().get();
        GridView grid = picker.findViewById(R.id.grid_view_image_select);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);

        GalleryTestSupport.image(GalleryTestSupport.camera, "c5.jpg", "fifth", 1_700_000_001_000L);
        picker.mediaObserver.onChange(false);
        // The count is still 4 after the loader thread has finished, so the new list is posted to
        // the main thread rather than set from the loader. The following wait then sees 5.
        picker.loaderThread.join();
        assertEquals(4, grid.getAdapter().getCount());
        waitFor(() -> grid.getAdapter().getCount() == 5);
    }
}
