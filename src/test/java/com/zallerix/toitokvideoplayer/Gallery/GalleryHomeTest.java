package com.zallerix.toitokvideoplayer.Gallery;

import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.idle;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.activity.MemoriesActivity;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.activity.COC_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gallery.GalleryFolderFragment;
import gallery.GalleryFragment;
import gallery.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class GalleryHomeTest {

    @Test
    public void bubblesSwitchPages_andOpenMemories() throws Exception {
        GalleryTestSupport.setUp(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(3, home.fragments.size());
        assertTrue(home.fragments.get(0) instanceof GalleryFolderFragment);
        assertTrue(home.fragments.get(1) instanceof SettingsFragment);
        assertTrue(home.fragments.get(2) instanceof GalleryFragment);

        home.findViewById(R.id.photos).performClick();
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        home.findViewById(R.id.setting).performClick();
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        MainActivity.viewPager.setCurrentItem(0);
        assertTrue(home.findViewById(R.id.images).isSelected());

        home.findViewById(R.id.memories).performClick();
        next(home, MemoriesActivity.class);
        home.findViewById(R.id.videoplayer2).performClick();
        next(home, COC_MainActivity.class);
    }

    @Test
    public void refusedPermission_offersSettings() throws Exception {
        GalleryTestSupport.setUp(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1100, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(1100, new String[]{GalleryTestSupport.PERMISSION},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        View action = home.getWindow().getDecorView().findViewById(R.id.snackbar_action);
        action.performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void backTwice_opensRateDialog() throws Exception {
        GalleryTestSupport.setUp(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
