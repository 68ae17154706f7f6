package com.zallerix.toitokvideoplayer.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test host: the device's MediaStore (authority "media") over an in-memory table, which
 * Robolectric lacks. Queries take the caller's projection, selection and sort; a delete also
 * removes the file, as the MediaStore does.
 */
public class FakeMediaStore extends ContentProvider {
    static SQLiteDatabase db;
    static final List<Cursor> cursors = new ArrayList<>();

    public static void register() {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** Copies the small test clip to dir/name and lists it in the bucket; size or duration may be null. */
    public static File addVideo(File dir, String name, String bucket, Long size, long modifiedSec, Long durationMs) throws Exception {
        File file = new File(dir, name);
        try (InputStream in = FakeMediaStore.class.getResourceAsStream("/player_clip.mp4")) {
            Files.copy(in, file.toPath());
        }
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", name);
        v.put("_size", size);
        v.put("date_modified", modifiedSec);
        v.put("duration", durationMs);
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", "Folder " + bucket);
        db.insert("files", null, v);
        return file;
    }

    public static int count(String bucket) {
        try (Cursor c = db.query("files", null, "bucket_id=?", new String[]{bucket}, null, null, null)) {
            return c.getCount();
        }
    }

    /** Whether every cursor that a query handed out has been closed. */
    public static boolean allClosed() {
        for (Cursor c : cursors) if (!c.isClosed()) return false;
        return true;
    }

    /** Runs the main looper (and with it the player's messages) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(1);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        cursors.clear();
        db.execSQL("CREATE TABLE files(_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " date_modified INTEGER, duration INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        Cursor c = db.query("files", projection, selection, args, null, null, sort);
        cursors.add(c);
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        try (Cursor c = db.query("files", new String[]{"_data"}, selection, args, null, null, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        return db.delete("files", selection, args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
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
