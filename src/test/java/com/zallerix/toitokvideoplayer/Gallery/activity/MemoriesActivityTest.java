/*
 * Robolectric tests for the memories screen. Before each test, a moment named "Trip" with four
 * image paths is stored through MomentDatabase. Each test then opens MemoriesActivity through the
 * Screens rule and waits until the random slider holds 20 paths. The card helper lays out the
 * moment list so its first view holder exists, and the tests drive clicks on that card. They check
 * the SlideShowActivity intents that get started, the rename and remove flow in select mode, and
 * what is left in the Momentlist table.
 */
package com.zallerix.toitokvideoplayer.Gallery.activity;

import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c1;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c2;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c3;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.c4;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.dialog;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.idle;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.next;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.tap;
import static com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.zallerix.toitokvideoplayer.Gallery.GalleryTestSupport;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import database.MomentDatabase;

@RunWith(RobolectricTestRunner.class)
public class MemoriesActivityTest {
    @Rule public final Screens screens = new Screens();
    /**
     * Row id of the seeded moment, kept as text so the remove test can check that the moment's
     * images went with it.
     */
    private String momentId;

    @Before
    public void setUp() throws Exception {
        GalleryTestSupport.setUp(true);
        MomentDatabase db = new MomentDatabase(ApplicationProvider.getApplicationContext());
        db.open();
        // The moment must be stored before the activity opens, because the tests read it back by
        // name and by its four paths in this order.
        momentId = String.valueOf(db.addMoment("Trip", new ArrayList<>(Arrays.asList(c1.getPath(), c2.getPath(), c3.getPath(), c4.getPath())), c2.getPath()));
        db.close();
    }

    private MemoriesActivity open() throws Exception {
        MemoriesActivity memories = screens.open(MemoriesActivity.class, null).get();
        // The random paths arrive later than the screen itself. Waiting for exactly 20 keeps the
        // slider checks from running against a partly filled list.
        waitFor(() -> memories.randomPaths.size() == 20);
        return memories;
    }

    private static MemoriesActivity.MemoryAdapter.MomentViewHolder card(MemoriesActivity memories) {
        // The list is measured and laid out at 1000 by 1000 pixels after idle(). Without a layout
        // pass, findViewHolderForAdapterPosition has no bound holder for position 0 to return.
        idle();
        memories.momentList.measure(1000, 1000);
        memories.momentList.layout(0, 0, 1000, 1000);
        return (MemoriesActivity.MemoryAdapter.MomentViewHolder) memories.momentList.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void cardAndSliderOpenTheirSlideshows() throws Exception {
        MemoriesActivity memories = open();
        assertEquals("Trip", card(memories).nametext.getText().toString());

        // Tapping the card must start a slideshow carrying the moment's own paths in the order
        // they were stored.
        card(memories).itemView.performClick();
        Intent moment = next(memories, SlideShowActivity.class);
        SlideShowActivity show = screens.open(SlideShowActivity.class, moment).get();
        assertEquals(Arrays.asList(c1.getPath(), c2.getPath(), c3.getPath(), c4.getPath()), show.paths);

        // Moving the slider to index 3 without animation checks that the slider position, not 0,
        // is passed on as currentPosition and restored on the slideshow's slider.
        memories.slider.setCurrentPosition(3, false);
        memories.findViewById(R.id.sliderclick).performClick();
        Intent random = next(memories, SlideShowActivity.class);
        assertEquals(memories.randomPaths, random.getStringArrayListExtra("RandomPaths"));
        assertEquals(3, random.getIntExtra("currentPosition", -1));
        show = screens.open(SlideShowActivity.class, random).get();
        assertEquals(3, show.slider.getCurrentPosition());
        // The slideshow started from the slider runs with the "Random" effect.
        assertEquals("Random", show.effect);
    }

    @Test
    public void selectModeCardBoundToAnotherMomentShowsThatMoment() throws Exception {
        // A second moment gives the adapter a position 1, so the position-0 holder can be rebound
        // to a different name.
        MomentDatabase db = new MomentDatabase(ApplicationProvider.getApplicationContext());
        db.open();
        db.addMoment("Party", new ArrayList<>(Arrays.asList(c1.getPath(), c2.getPath(), c3.getPath(), c4.getPath())), c3.getPath());
        db.close();
        MemoriesActivity memories = open();
        memories.selectText.performClick();
        // a card that scrolls away comes back bound to another moment
        MemoriesActivity.MemoryAdapter.MomentViewHolder card = card(memories);
        // Rebinding the same holder to position 1 imitates recycling in select mode, and the name
        // label must change from Trip to Party.
        memories.memoryAdapter.onBindViewHolder(card, 1);
        assertEquals("Party", card.nametext.getText().toString());
    }

    @Test
    public void renameNeedsANewName_removeEmptiesTheList() throws Exception {
        MemoriesActivity memories = open();
        memories.selectText.performClick();
        MemoriesActivity.MemoryAdapter.MomentViewHolder card = card(memories);
        // In select mode the card shows its name editor.
        assertEquals(View.VISIBLE, card.nameEdit.getVisibility());
        // Submitting the unchanged name is refused, and select mode stays on.
        card.nameEdit.setText("Trip");
        card.editText.performClick();
        assertTrue(memories.selectMode);

        // A different name is saved, and saving ends select mode.
        card.nameEdit.setText("Holiday");
        card.editText.performClick();
        assertFalse(memories.selectMode);
        MomentDatabase db = new MomentDatabase(memories);
        db.open();
        // The table is read directly, so the stored momentname column is checked and not just the
        // card label.
        try (Cursor row = db.database.query("Momentlist", null, null, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Holiday", row.getString(row.getColumnIndex("momentname")));
        }

        // The rename ended select mode, so it is switched on again to reach the remove button.
        memories.selectText.performClick();
        card(memories).removeText.performClick();
        // Removal happens only after the confirmation dialog's remove button is tapped.
        tap(dialog(), R.id.btn_remove);
        // Removing the card must delete both the Momentlist row and the images stored under
        // momentId.
        assertEquals(0, db.database.query("Momentlist", null, null, null, null, null, null).getCount());
        assertEquals(0, db.getMomentImages(momentId).size());
        db.close();
        // With no moments left, the empty-state image replaces the list.
        assertEquals(View.VISIBLE, memories.noMemoriesImage.getVisibility());
        assertEquals(View.GONE, memories.momentList.getVisibility());
    }
}
