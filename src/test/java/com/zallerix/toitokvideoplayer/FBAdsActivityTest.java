/*
 * Drives the activity's overflow popup under Robolectric. For each row it opens the popup with the
 * more button and taps the row. It then checks that a VIEW intent for that row's address was
 * started and that the popup closed.
 */
package com.zallerix.toitokvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBAdsActivityTest {

    @Test
    public void popupRowsOpenPolicyAndDeveloperPageAndClose() {
        FBAdsActivity activity = Robolectric.buildActivity(FBAdsActivity.class).setup().get();
        String[] urls = {"https://studio-policy.example/p/privacy-policy.html",
                "https://play.google.com/store/apps/developer?id=Example+Studio"};
        int[] rows = {R.id.tv_privacy, R.id.tv_developer};
        // The popup closes after each row tap, so the loop reopens it every time; urls and rows
        // are paired by index.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(R.id.btn_more).performClick();
            assertTrue(activity.popupWindow.isShowing());
            activity.popupWindow.getContentView().findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the one its own
            // tap started.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(urls[i], opened.getDataString());
            assertFalse(activity.popupWindow.isShowing());
        }
    }
}
