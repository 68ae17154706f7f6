/*
 * Runs GroupActivity over the files that GalleryTestSupport.setUp writes. It checks that only
 * files with equal content form a group and that one copy in that group is ticked in advance.
 * After the delete dialog is confirmed, that copy must be removed while the other stays. The
 * progress view turning GONE marks the end of the scan, so groups and checked are read only after
 * that.
 */
package com.zallerix.toitokvideoplayer.Gallery.duplacate_images.activity;

import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c1;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c3;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.dialog;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.tap;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport;
import com.zallerix.toitokvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    @Test
    public void groupsOnlyEqualContent_deletesTheTickedCopy() throws Exception {
        // c1..c4 all have 10 bytes; only c1 and c3 hold the same bytes
        GalleryTestSupport.setUp(true);
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class).setup().get();
        // The groups are built while progress is visible, so asserting earlier could see an empty
        // or partial result.
        waitFor(() -> group.progress.getVisibility() == View.GONE);
        // Exactly one group, holding the first and third paths in that order.
        assertEquals(Collections.singletonList(Arrays.asList(c1.getPath(), c3.getPath())), group.groups);
        // Only the later path of the pair is ticked. The earlier one stays unticked and survives
        // the delete below.
        assertEquals(Collections.singleton(c3.getPath()), group.checked);

        // The delete button only opens a dialog; the file goes when the dialog's delete button is
        // tapped.
        group.deleteButton.performClick();
        tap(dialog(), R.id.btn_delete);
        assertFalse(c3.exists());
        assertTrue(c1.exists());
        // With its only group gone, the screen shows the empty text.
        assertTrue(group.groups.isEmpty());
        assertEquals(View.VISIBLE, group.emptyText.getVisibility());
    }
}
