/*
 * Robolectric tests that walk the vault's PIN screens the way a user would. Each test builds the
 * splash screen, follows every intent a screen starts into the next built activity, and taps
 * digits on the PinLockView. It then checks screen titles, started intents, dialogs, toasts and
 * the "lockpin" and "MY_PREFS" preferences. Several tests begin with VaultTestSupport.setUpVault,
 * so they run against a vault that already has PIN 1234 and question 2 answered "Rex", and some
 * then reopen it through a new splash screen. Static state that outlives one test is reset in
 * setUp, which runs before each test.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import static com.zallerix.toitokvideoplayer.Gallery.vault.activity.VaultTestSupport.answer;
import static com.zallerix.toitokvideoplayer.Gallery.vault.activity.VaultTestSupport.follow;
import static com.zallerix.toitokvideoplayer.Gallery.vault.activity.VaultTestSupport.grantPermissions;
import static com.zallerix.toitokvideoplayer.Gallery.vault.activity.VaultTestSupport.setUpVault;
import static com.zallerix.toitokvideoplayer.Gallery.vault.activity.VaultTestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.Gallery.vault.view.PinLockView;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.Screens;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import repository.ImageRepository;

/**
 * All tests run on the same 360 by 800 dp screen, so every layout they tap through is inflated at
 * one fixed size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VaultPinTest {
    /** SHA-256 of "1234" and "5555", lower-case hex. */
    private static final String HASH_1234 = "03ac674216f3e15c761ee1a5e255f067953623c8b388b4459e13f978d7c846f4";
    private static final String HASH_5555 = "c1f330d0aff31c1c87403f1e4347bcc21aff7c179908723535f2b31723702525";

    @Before
    public void setUp() throws ReflectiveOperationException {
        Screens.forgetFileProviderRoots();
        // Runs each AsyncTask body at once on the calling thread, so work a screen starts in the
        // background has finished before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The flag is static, so a value left by an earlier test in the same process would
        // otherwise change how this one runs.
        ImageRepository.isRecoveryMode = false;
    }

    /**
     * Opened with mode 0 (private); the tests read the PIN hash under "pin" and the typed digits
     * under "key_pin", and the empty-string default means nothing was saved.
     */
    private static SharedPreferences lockPrefs(Context context) {
        return context.getSharedPreferences("lockpin", 0);
    }

    /**
     * The PIN screens show their current step only through this title, so the tests read it to
     * tell which entry is expected next.
     */
    private static String titleOf(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Granting permissions first lets the splash go straight to PinActivity; each call builds a
     * new splash, so the PIN screen it reaches reflects whatever the preferences hold at that
     * moment.
     */
    private static PinActivity openVault() {
        grantPermissions();
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), PinActivity.class);
    }

    @Test
    public void firstPinIsSetTwiceStoredAsSha256ThenQuestionLeadsToAlbums() {
        AlbumActivity albums = setUpVault();
        SharedPreferences lock = lockPrefs(albums);
        assertEquals(HASH_1234, lock.getString("pin", ""));
        assertEquals("1234", lock.getString("key_pin", ""));
        SharedPreferences security = albums.getSharedPreferences("MY_PREFS", 0);
        // The default of -1 makes a missing key fail differently from a saved index 0.
        assertEquals(2, security.getInt("SecurityQuestionNumber", -1));
        assertEquals("Rex", ImageRepository.getSecurityAnswer(albums));
    }

    @Test
    public void setupRefusesAMismatchedConfirmationAndAnEmptyAnswer() {
        PinActivity pin = openVault();
        assertEquals("Enter Password", titleOf(pin));
        typePin(pin, "1234");
        assertEquals("Enter Confirmed Password", titleOf(pin));
        // The confirmation 5678 differs from the first entry 1234, so the checks below expect no
        // new screen and no stored hash.
        typePin(pin, "5678");
        assertEquals("Try Again", titleOf(pin));
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertEquals("", lockPrefs(pin).getString("pin", ""));

        // both entries are asked again
        typePin(pin, "4321");
        typePin(pin, "4321");
        SecurityActivity security = follow(pin, SecurityActivity.class);
        // The snap row is shown while the question is first set up; reached through the forgot
        // link, the same screen hides it.
        assertEquals(View.VISIBLE, security.findViewById(R.id.lnr_snap).getVisibility());
        // Question 1 with an empty answer must be refused before anything is saved, so
        // getSecurityAnswer still returns null.
        answer(security, 1, "");
        assertEquals("Please enter answer", security.answerInput.getError().toString());
        assertNull(shadowOf(security).getNextStartedActivity());
        assertNull(ImageRepository.getSecurityAnswer(security));
        // with a PIN but no answer there is nothing to recover with
        assertEquals(View.GONE, openVault().findViewById(R.id.txt_change).getVisibility());
    }

    @Test
    public void withoutStorageAccessTheVaultStaysClosed() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Only two permissions are asked; this test never grants any, so the splash asks as soon
        // as it starts.
        assertEquals(2, asked.length);
        // Drops any intent already queued, so the check below sees only what the splash starts
        // after the denial.
        shadowOf(splash).getNextStartedActivity();
        // -1 is PackageManager.PERMISSION_DENIED for both entries; the splash must finish instead
        // of opening the PIN screen.
        splash.onRequestPermissionsResult(0, asked, new int[]{-1, -1});
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void snapSharesTheQuestionScreenAsAnImage() {
        PinActivity pin = openVault();
        typePin(pin, "1234");
        typePin(pin, "1234");
        SecurityActivity security = follow(pin, SecurityActivity.class);
        security.findViewById(R.id.btn_snap).performClick();
        // The snap button starts a chooser wrapping an ACTION_SEND intent whose stream Uri uses
        // the app's provider authority; the test also expects img11.jpg with content in the app's
        // files directory.
        Intent chooser = shadowOf(security).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zallerix.toitokvideoplayer.provider", stream.getAuthority());
        assertTrue(new File(security.getFilesDir(), "img11.jpg").length() > 0);

        // without storage access the snap asks first, and shares once it is granted
        shadowOf(security.getApplication()).denyPermissions(VaultTestSupport.PERMISSIONS);
        security.findViewById(R.id.btn_snap).performClick();
        String[] asked = shadowOf(security).getLastRequestedPermission().requestedPermissions;
        // 0 is PackageManager.PERMISSION_GRANTED; delivering it by hand resumes the snap, and the
        // first share intent was already taken from the queue above, so the next one is the new
        // share.
        security.onRequestPermissionsResult(0, asked, new int[]{0, 0});
        send = shadowOf(security).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zallerix.toitokvideoplayer.provider", stream.getAuthority());
    }

    @Test
    public void onlyTheSavedPinUnlocks() {
        setUpVault();
        PinActivity pin = openVault();
        assertEquals(View.VISIBLE, pin.findViewById(R.id.txt_change).getVisibility());
        typePin(pin, "9999");
        // A wrong four-digit PIN starts nothing, clears the pad back to an empty entry and keeps
        // the PIN screen open.
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertEquals("", ((PinLockView) pin.findViewById(R.id.pinlockView)).pin);
        assertFalse(pin.isFinishing());
        // a mistyped digit is taken back with the delete key
        typePin(pin, "9");
        PinLockView pad = pin.findViewById(R.id.pinlockView);
        // Adapter position 11 is the key after 0 (digits 1-9 sit at 0-8 and 0 at 10), and the tap
        // goes to the row's whole view rather than its inner button; it removes the single typed
        // 9.
        pad.findViewHolderForAdapterPosition(11).itemView.performClick();
        assertEquals("", pad.pin);
        typePin(pin, "1234");
        follow(pin, AlbumActivity.class);
        assertTrue(pin.isFinishing());
    }

    @Test
    public void forgotShowsThePinOnlyForTheSavedQuestionAndExactAnswer() {
        setUpVault();
        PinActivity pin = openVault();
        pin.findViewById(R.id.txt_change).performClick();
        SecurityActivity recovery = follow(pin, SecurityActivity.class);
        assertEquals(View.GONE, recovery.findViewById(R.id.lnr_snap).getVisibility());

        // The dialog shown before any answer is kept so the test can prove that wrong answers open
        // no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // Index 0 is refused with a toast even with the right answer, and "rex" is refused because
        // the check is case-sensitive; only question 2 with "Rex", as saved by setUpVault, opens
        // the dialog with the PIN.
        answer(recovery, 0, "Rex");
        assertEquals("Please Select Valid Question!!", ShadowToast.getTextOfLatestToast());
        answer(recovery, 2, "rex");
        assertEquals("Please enter valid answer!!", recovery.answerInput.getError().toString());
        assertSame(before, ShadowDialog.getLatestDialog());

        answer(recovery, 2, "Rex");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Your Pin=1234", ((TextView) shown.findViewById(R.id.tv_password)).getText().toString());
        // recovery never opens the albums
        assertNull(shadowOf(recovery).getNextStartedActivity());
    }

    /**
     * The menu's first item is chosen by calling the popup's item listener directly with that
     * item, and choosing it must start ChangePinActivity.
     */
    private static ChangePinActivity openChangePin(AlbumActivity albums) {
        albums.findViewById(R.id.iv_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        return follow(albums, ChangePinActivity.class);
    }

    @Test
    public void backAfterTheCurrentPinLeavesTheChangeScreenAndKeepsThePin() {
        AlbumActivity albums = setUpVault();
        ChangePinActivity change = openChangePin(albums);
        typePin(change, "1234");
        // Leaving after only the current PIN is confirmed finishes the screen without writing
        // anything, so the stored hash is still that of 1234.
        change.onBackPressed();
        assertTrue(change.isFinishing());
        assertEquals(HASH_1234, lockPrefs(change).getString("pin", ""));
    }

    @Test
    public void changePinFromTheAlbumMenuNeedsTheCurrentPin() {
        AlbumActivity albums = setUpVault();
        ChangePinActivity change = openChangePin(albums);
        assertEquals("Enter Current Password", titleOf(change));

        typePin(change, "1111");
        // A wrong current PIN only changes the title; nothing is started and the entry can be
        // retried on the same screen.
        assertEquals("Wrong Pincode", titleOf(change));
        assertNull(shadowOf(change).getNextStartedActivity());

        typePin(change, "1234");
        assertEquals("Enter New Password", titleOf(change));
        typePin(change, "5555");
        typePin(change, "5555");
        // The new PIN typed twice returns to the albums and replaces both the hash under "pin" and
        // the digits under "key_pin".
        follow(change, AlbumActivity.class);
        assertEquals(HASH_5555, lockPrefs(change).getString("pin", ""));
        assertEquals("5555", lockPrefs(change).getString("key_pin", ""));
    }
}
