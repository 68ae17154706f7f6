/*
 * Static helpers that drive the vault screens as a user would, plus an in-memory ContentProvider
 * with MediaStore-shaped tables. Each user action ends with idle(), which advances the main looper
 * by 200 ms of clock so posted and short delayed work runs before the caller asserts. follow pops
 * the next intent a screen started and builds that activity with it, so screens chain the way they
 * do on a device; setUpVault chains the whole first run through it.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zallerix.toitokvideoplayer.Gallery.vault.view.PinLockView;
import com.zallerix.toitokvideoplayer.R;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Drives the vault screens the way a user does; shared by the vault tests. */
final class VaultTestSupport {
    /**
     * Granted as one set by grantPermissions and denied as one set by tests that check the asking
     * path.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private VaultTestSupport() {
    }

    static void idle() {
        // idleFor moves the looper's clock forward, so handler posts delayed by up to 200 ms also
        // run, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void grantPermissions() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(PERMISSIONS);
    }

    /** Builds the screen that `from` started last, with the intent it was started with. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building with the captured intent delivers its extras, and setup takes the activity all
        // the way to visible before the idle.
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }

    /** Taps the digits on the PIN pad. */
    static void typePin(Activity screen, String pin) {
        PinLockView pad = screen.findViewById(R.id.pinlockView);
        for (char c : pin.toCharArray()) {
            // Key positions on the pad: digit d from 1 to 9 is at d-1 and 0 is at 10, so "1234"
            // taps positions 0, 1, 2 and 3 and "0" taps 10; the string must hold only digits.
            int digit = c - '0';
            RecyclerView.ViewHolder key = pad.findViewHolderForAdapterPosition(digit == 0 ? 10 : digit - 1);
            // The click goes to the key's inner button view, and idle lets the pad react to each
            // digit before the next is tapped.
            key.itemView.findViewById(R.id.button).performClick();
            idle();
        }
    }

    static void answer(SecurityActivity security, int question, String text) {
        Spinner spinner = security.findViewById(R.id.security_question_spinner);
        // Idling after the selection lets the spinner's selection listener run before the answer
        // is typed and Done is tapped.
        spinner.setSelection(question);
        idle();
        security.answerInput.setText(text);
        security.findViewById(R.id.btn_done).performClick();
        idle();
    }

    /** Vault entry on a fresh install: PIN 1234 twice, question 2 answered "Rex", albums open. */
    static AlbumActivity setUpVault() {
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PinActivity pin = follow(splash, PinActivity.class);
        typePin(pin, "1234");
        typePin(pin, "1234");
        SecurityActivity security = follow(pin, SecurityActivity.class);
        answer(security, 2, "Rex");
        return follow(security, AlbumActivity.class);
    }

    /**
     * Measuring and laying out at 1080 by 1920 makes the RecyclerView bind view holders; the
     * position must fall inside that area or the holder lookup returns null.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The device's MediaStore (authority "media") over an in-memory table per store. */
    public static class FakeMediaStore extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lives only as long as this provider
            // object.
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"images", "video"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id INTEGER,"
                        + " bucket_display_name TEXT, datetaken INTEGER, mime_type TEXT, title TEXT, duration INTEGER)");
            }
            db.execSQL("CREATE TABLE thumbnails (image_id INTEGER, video_id INTEGER)");
            return true;
        }

        /**
         * The path segments of a Uri path such as external/images/media are [external, images,
         * media]; a third segment "thumbnails" selects the thumbnails table, otherwise the second
         * segment names the table.
         */
        private static String table(Uri uri) {
            return uri.getPathSegments().get(2).equals("thumbnails") ? "thumbnails" : uri.getPathSegments().get(1);
        }

        /**
         * A fourth segment marks a single-row Uri: external/images/media/7 becomes "_id = 7", and
         * the caller's selection is ignored.
         */
        private static String where(Uri uri, String selection) {
            return uri.getPathSegments().size() > 3 ? "_id = " + uri.getLastPathSegment() : selection;
        }

        long add(String table, String path, String bucket, String mime) {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("bucket_display_name", bucket);
            // bucket_id is the name's hashCode, so files added with the same bucket name share one
            // id.
            values.put("bucket_id", bucket.hashCode());
            values.put("mime_type", mime);
            // The title is the part after the last slash, e.g. "/x/Movies/a.mp4" gives "a.mp4".
            values.put("title", path.substring(path.lastIndexOf('/') + 1));
            return db.insert(table, null, values);
        }

        int count(String table) {
            return (int) android.database.DatabaseUtils.queryNumEntries(db, table);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // An empty sort is passed as null, so SQLite gets no ORDER BY.
            return db.query(table(uri), projection, where(uri, selection), args, null, null,
                    sort == null || sort.isEmpty() ? null : sort);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), where(uri, selection), args);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the request Uri, e.g. .../images/media plus id 5 gives
            // .../images/media/5.
            return Uri.withAppendedPath(uri, "" + db.insert(table(uri), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
