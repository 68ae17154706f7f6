/*
 * Finds status images and videos in four fixed folders under external storage and copies chosen
 * ones into a StatusSaver folder at the storage root. listStatuses and listSaved both go through
 * list, which keeps only regular files with a known extension and sorts them newest first. save
 * makes the target folder on demand, skips names already present, copies the bytes and then has
 * the copy media-scanned. Files are classed by their lower-cased extension alone.
 */
package com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The messaging app's status folders under external storage, and the app's folder of saved
 * copies.
 */
public class StatusFiles {
    /**
     * Relative to the external storage root. A folder that does not exist adds nothing, because
     * listFiles returns null for it.
     */
    public static final String[] STATUS_DIRS = {
            "WhatsApp/Media/.Statuses",
            "Android/media/com.whatsapp/WhatsApp/Media/.Statuses",
            "WhatsApp Business/Media/.Statuses",
            "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"};
    public static final String SAVED_DIR = "StatusSaver";

    public static boolean isVideo(File f) {
        // Lower-casing lets "CLIP.MP4" count as a video, as well as "clip.mp4".
        String n = f.getName().toLowerCase();
        return n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mkv");
    }

    static boolean isMedia(File f) {
        String n = f.getName().toLowerCase();
        // isFile drops directories whose names happen to end in a media extension.
        return f.isFile() && (isVideo(f) || n.endsWith(".jpg") || n.endsWith(".jpeg")
                || n.endsWith(".png") || n.endsWith(".gif"));
    }

    /** Images and videos in the given folders, newest first; a missing folder adds nothing. */
    static List<File> list(File... dirs) {
        List<File> files = new ArrayList<>();
        for (File dir : dirs) {
            File[] all = dir.listFiles();
            // listFiles returns null for a missing or unreadable folder, or for a path that is not
            // a directory, and the skip keeps list from failing on any of these.
            if (all == null) continue;
            for (File f : all) {
                if (isMedia(f)) files.add(f);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts in descending order, so a file modified at 2000 ms
                // comes before one modified at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }

    public static List<File> listStatuses() {
        File root = Environment.getExternalStorageDirectory();
        File[] dirs = new File[STATUS_DIRS.length];
        for (int i = 0; i < dirs.length; i++) dirs[i] = new File(root, STATUS_DIRS[i]);
        return list(dirs);
    }

    public static File savedDir() {
        return new File(Environment.getExternalStorageDirectory(), SAVED_DIR);
    }

    public static List<File> listSaved() {
        return list(savedDir());
    }

    /**
     * Copies a status into the saved folder under its own name and has it media-scanned. Returns
     * false when a copy of that name is already there.
     */
    public static boolean save(Context context, File status) throws IOException {
        File dir = savedDir();
        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // below throws IOException to the caller.
        dir.mkdirs();
        File copy = new File(dir, status.getName());
        // Only the name is compared, so any existing file with that name makes save return false.
        if (copy.exists()) return false;
        // try-with-resources closes both streams, even when a read or write throws.
        try (InputStream in = new FileInputStream(status); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        // scanFile runs asynchronously and gets no callback, so save returns before the copy is
        // indexed.
        MediaScannerConnection.scanFile(context, new String[]{copy.getAbsolutePath()}, null, null);
        return true;
    }
}
