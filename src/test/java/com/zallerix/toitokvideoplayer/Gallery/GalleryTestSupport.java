/*
 * Shared fixture for the gallery tests, and also the fake media provider they register under the
 * authority media. setUp installs the provider, whose onCreate creates an empty in-memory table in
 * the static db, then writes six small files with one row for each, kept in static fields. The
 * provider maps every uri to rows of one kind and hands query, delete and update to SQLite with
 * that filter applied. The remaining helpers pump Robolectric's main looper and read back the
 * latest dialog, the next started intent and adapter cells.
 */
package com.zallerix.toitokvideoplayer.Gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test host for the gallery: the device's MediaStore (authority "media") over an in-memory table
 * of images and videos, plus image files in two folders of external storage.
 */
public class GalleryTestSupport extends ContentProvider {
    /**
     * Set by onCreate, so image() can only be called after setUp has registered the provider.
     */
    public static SQLiteDatabase db;
    public static final String PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    /** Folder "Camera": c1..c4 (c1 and c3 hold the same bytes); folder "Screens": s1, s2. */
    public static File camera, screens, c1, c2, c3, c4, s1, s2;

    public static void setUp(boolean grant) throws IOException {
        // Must run first: registering the provider calls onCreate, which replaces db with a fresh
        // empty table, so each setUp starts with no rows.
        Robolectric.setupContentProvider(GalleryTestSupport.class, "media");
        if (grant) {
            shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(PERMISSION);
        }
        File root = Environment.getExternalStorageDirectory();
        camera = new File(root, "Camera");
        screens = new File(root, "Screens");
        // t is a fixed millisecond time. The Camera files are one second apart going back from t,
        // and the Screens files start one day earlier, so they fall on another day.
        long day = 86_400_000L, t = 1_700_000_000_000L;
        c1 = image(camera, "c1.jpg", "same bytes", t);
        c2 = image(camera, "c2.jpg", "second one", t - 1000);
        c3 = image(camera, "c3.jpg", "same bytes", t - 2000);
        c4 = image(camera, "c4.jpg", "fourth img", t - 3000);
        s1 = image(screens, "s1.png", "screenshot1", t - day);
        s2 = image(screens, "s2.png", "screenshot22", t - day - 1000);
    }

    public static File image(File dir, String name, String bytes, long taken) throws IOException {
        // mkdirs lets tests add files in folders that do not exist yet, such as sd under the cache
        // directory.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.getBytes());
        }
        ContentValues v = new ContentValues();
        v.put("kind", "images");
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", name);
        v.put("bucket_display_name", dir.getName());
        v.put("datetaken", taken);
        // date_added is in seconds, so a taken time of 1_700_000_000_000 becomes 1_700_000_000.
        v.put("date_added", taken / 1000);
        // Read after the stream has closed, so it counts the written bytes: 10 for "same bytes".
        v.put("_size", file.length());
        db.insert("files", null, v);
        return file;
    }

    public static void idle() {
        // Advances the main looper's clock by 100 ms and runs everything that becomes due,
        // including posted and short-delayed tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (background loaders and tasks). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall time. Between checks it runs the looper and sleeps 5 ms so
        // background threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(5);
        }
    }

    /** The dialog shown last, once the pending fragment transactions have run. */
    public static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    public static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** A cell of the adapter, bound as the list would bind it. */
    public static View cell(AdapterView<?> list, int position) {
        // A null convertView makes the adapter inflate a fresh cell, so clicks reach that new
        // view's listeners rather than a child on screen.
        return list.getAdapter().getView(position, null, list);
    }

    public static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        // Class names are compared so that a wrong screen fails with both names shown.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Starts the expected activity with the very intent that was started, consuming it.
        T activity = Robolectric.buildActivity(expected, next(from, expected)).setup().get();
        idle();
        return activity;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files(_id INTEGER PRIMARY KEY, kind TEXT, _data TEXT, _display_name TEXT,"
                + " bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER, _size INTEGER, mime_type TEXT)");
        return true;
    }

    private static String kind(Uri uri) {
        // Any uri with a path segment video is treated as video, and every other uri as images.
        return uri.getPathSegments().contains("video") ? "video" : "images";
    }

    private static String where(Uri uri, String selection) {
        // A numeric last segment is taken as a row id, and the caller's selection is wrapped in
        // parentheses so its ORs stay inside the kind filter. For example, a video uri ending in 7
        // with selection x gives kind='video' AND _id=7 AND (x).
        String id = uri.getLastPathSegment().matches("\\d+") ? " AND _id=" + uri.getLastPathSegment() : "";
        return "kind='" + kind(uri) + "'" + id + (selection == null ? "" : " AND (" + selection + ")");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return db.query("files", projection, where(uri, selection), args, null, null, sort);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", where(uri, selection), args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Overwrites any kind in values with the one taken from the uri, and returns the uri with
        // the new row id appended.
        values.put("kind", kind(uri));
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
