/*
 * Static helpers used across screens: network checks, MediaStore path lookups, inserts and
 * deletes, the vault's hidden folder under external storage, moving files, SHA-256 PIN hashing
 * with a preferences store, and one shared progress dialog plus toast and log wrappers. Several
 * methods are plain aliases of another one.
 */
package app.media;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers shared by the screens: network state, MediaStore paths, the vault's hidden
 * folders, PIN hashing and storage, one progress dialog, toasts and logs.
 */
public final class MediaUtils {

    /**
     * Only one dialog at a time; showProgress closes the previous one before replacing it.
     */
    private static ProgressDialog progressDialog;

    private MediaUtils() {
    }

    // ---- network / ads gate

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean shouldShowAds(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean canShowAds(Context context) {
        return isNetworkConnected(context);
    }

    // ---- MediaStore

    /** The file path (`_data`) of a content uri, or "" when it has none. */
    public static String getDataPath(ContentResolver resolver, Uri uri) {
        String path = null;
        // A null cursor is allowed by try-with-resources; query errors are logged and give the
        // empty string.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.e("MediaUtils", "getDataPath " + uri, e);
        }
        return path == null ? "" : path;
    }

    /** The MediaStore uri of a file; kind "1" = images, else videos. Inserts the file when it has no row yet. */
    public static Uri getMediaUri(Context context, File file, String kind) {
        // Any kind other than "1", including null, picks the video table.
        Uri base = "1".equals(kind) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        String path = file.getAbsolutePath();
        // Matches on the exact absolute path; query exceptions are not caught here.
        try (Cursor cursor = resolver.query(base, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(base, cursor.getLong(0));
            }
        }
        // No row and no file: nothing to insert.
        if (!file.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        // Inserts a row holding only the path; the resolver may return null if the insert fails.
        return resolver.insert(base, values);
    }

    /** Deletes the file if it is still there and its MediaStore rows; errors are logged only. */
    public static void deleteMediaFile(Context context, String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            String[] args = {path};
            ContentResolver resolver = context.getContentResolver();
            // Both tables are cleared because the path's media kind is not known here.
            resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", args);
            resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", args);
        } catch (RuntimeException e) {
            Log.e("MediaUtils", "deleteMediaFile " + path, e);
        }
    }

    public static Typeface loadAppFont(Context context) {
        try {
            // A missing or unreadable asset raises a RuntimeException and falls back to the
            // default typeface.
            return Typeface.createFromAsset(context.getAssets(), "font/gridview_text.ttf");
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    // ---- the vault's hidden folders

    public static File getTempDir() {
        return new File(Environment.getExternalStorageDirectory(), "/.UserData/.PrivateSystemFile/.TeporaryData");
    }

    public static File getTempFile(String name) {
        // The dot prefix marks the entry hidden by the usual file-name convention; getAlbumFolder
        // builds the same path.
        return new File(getTempDir(), "." + name);
    }

    public static File getAlbumFolder(String name) {
        return getTempFile(name);
    }

    public static boolean hasTempFile(String name) {
        return getTempFile(name).exists();
    }

    public static void ensureTempDir(String name) {
        // Creates the named entry as a directory; a false result from mkdirs is ignored.
        getTempFile(name).mkdirs();
    }

    /** Moves a file (rename, else copy and delete); throws when it cannot. */
    public static void moveFile(File src, File dst, Context context) throws IOException {
        File parent = dst.getParentFile();
        // The target's folders are created first so both the rename and the copy can write there.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // Rename is a single step but fails across storage volumes, which leads to the copy below.
        if (src.renameTo(dst)) {
            return;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KiB chunks until read returns -1 at end of stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        // If the source cannot be removed after a copy, the copy stays at dst and the caller still
        // gets an exception.
        if (!src.delete()) {
            throw new IOException("cannot delete " + src);
        }
    }

    // ---- PIN

    /** SHA-256 of the PIN's UTF-8 bytes as lower-case hex. */
    public static String sha256Hex(String pin) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Formatter treats a negative byte as its unsigned value, so each byte gives two
                // hex digits: 32 bytes make 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String encodePin(String pin) {
        return sha256Hex(pin);
    }

    /** Keeps the plain PIN under "lockpin"/"key_pin" for the recovery screen. */
    public static void savePin(Context context, String pin) {
        // Stores the string exactly as passed; no hashing is applied here.
        context.getSharedPreferences("lockpin", 0).edit().putString("key_pin", pin).apply();
    }

    public static void storePin(Context context, String pin) {
        savePin(context, pin);
    }

    // ---- progress, toast, log

    public static void showProgress(Context context) {
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so only dismissProgress or hideProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            try {
                // Dismissing after the owning activity has gone can throw; the error is ignored
                // and the reference is still cleared.
                progressDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window's activity is already gone
            }
            progressDialog = null;
        }
    }

    public static void hideProgress() {
        dismissProgress();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
