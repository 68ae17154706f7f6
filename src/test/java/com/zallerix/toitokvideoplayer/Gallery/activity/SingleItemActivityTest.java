/*
 * Checks that SingleItemActivity keeps its pager and its thumbnail Gallery strip on the same index
 * in both directions. The static GalleryFragment.mediaItems list is filled with three entries, the
 * middle one a video URI, before the activity is built with a start position of 1.
 */
package com.zallerix.toitokvideoplayer.Gallery.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Gallery;

import com.zallerix.toitokvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.VideoEntry;
import gallery.GalleryFragment;

@RunWith(RobolectricTestRunner.class)
public class SingleItemActivityTest {

    @Test
    public void pagerAndStripFollowEachOther() {
        // The list is static and the activity is built from it. It is replaced before the build so
        // entries left by another test cannot change the indexes.
        GalleryFragment.mediaItems = new ArrayList<>();
        GalleryFragment.mediaItems.add(new VideoEntry(Uri.parse("content://media/external/images/media/1"), 1L, "1"));
        GalleryFragment.mediaItems.add(new VideoEntry(Uri.parse("content://media/external/video/media/2"), 2L, "2"));
        GalleryFragment.mediaItems.add(new VideoEntry(Uri.parse("content://media/external/images/media/3"), 3L, "1"));
        SingleItemActivity single = Robolectric.buildActivity(SingleItemActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        // The start position from the intent extra applies to both the pager and the strip.
        assertEquals(1, single.pager.getCurrentItem());
        assertEquals(1, single.thumbGallery.getSelectedItemPosition());

        // Pager to strip: moving the pager to page 2 moves the strip selection to 2.
        single.pager.setCurrentItem(2);
        assertEquals(2, single.thumbGallery.getSelectedItemPosition());
        Gallery strip = single.thumbGallery;
        // Strip to pager: clicking thumbnail 0 moves the pager back to page 0.
        strip.performItemClick(strip.getAdapter().getView(0, null, strip), 0, 0);
        assertEquals(0, single.pager.getCurrentItem());
        View video = strip.getAdapter().getView(1, null, strip);
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_IsVideo).getVisibility());
        // Item 0 is rebuilt with the video row passed as convertView. The adapter must reset the
        // video badge to GONE rather than keep it from the reused view.
        assertEquals(View.GONE, strip.getAdapter().getView(0, video, strip).findViewById(R.id.iv_IsVideo).getVisibility());
    }
}
