/*
 * Robolectric tests of the exit dialog on the gallery home screen. Each test opens the dialog with
 * two back presses and checks what one of its buttons stores in the default shared preferences.
 * Each also checks whether the activity finishes or opens the store page.
 */
package app.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zallerix.toitokvideoplayer.Gallery.MainActivity;
import com.zallerix.toitokvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /** The gallery home shows the exit dialog on the second back press. */
    private static Dialog exitDialog(MainActivity home) {
        home.onBackPressed();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static SharedPreferences prefs(MainActivity home) {
        // This is the file name used for default shared preferences, so the test reads the same
        // store the dialog writes.
        return home.getSharedPreferences(home.getPackageName() + "_preferences", 0);
    }

    @Test
    public void laterRecordsNotRatedAndLeaves() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = exitDialog(home);
        dialog.findViewById(R.id.asklater).performClick();
        assertFalse(dialog.isShowing());
        // The default of true makes this check fail if the key was never written, so passing
        // proves that false was stored.
        assertFalse(prefs(home).getBoolean("isRated", true));
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateRecordsRatedAndOpensTheStorePage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = exitDialog(home);
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());
        // Likewise, the default of false ensures that true was really written.
        assertTrue(prefs(home).getBoolean("isRated", false));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        // Rating leaves the app open; only "later" finishes the activity.
        assertFalse(home.isFinishing());
    }
}
