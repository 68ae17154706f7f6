/*
 * Copies one MediaStore cursor row into fields. Each column is looked up by name, so the cursor's
 * projection may hold any subset of these columns.
 */
package model;

import android.database.Cursor;

/**
 * One MediaStore image or video row. Columns missing from the projection are left at their defaults.
 */
public class MediaItem {
    public int id;
    public String bucketName;
    public String title;
    public String path;
    public String mimeType;
    public long duration;

    public MediaItem(Cursor cursor) {
        // getColumnIndex returns -1 for an absent column. In that case the field keeps its
        // default: 0 for id and duration, null for the strings.
        int i = cursor.getColumnIndex("_id");
        if (i >= 0) id = cursor.getInt(i);
        i = cursor.getColumnIndex("bucket_display_name");
        if (i >= 0) bucketName = cursor.getString(i);
        i = cursor.getColumnIndex("title");
        if (i >= 0) title = cursor.getString(i);
        i = cursor.getColumnIndex("_data");
        if (i >= 0) path = cursor.getString(i);
        i = cursor.getColumnIndex("mime_type");
        if (i >= 0) mimeType = cursor.getString(i);
        i = cursor.getColumnIndex("duration");
        if (i >= 0) duration = cursor.getLong(i);
    }
}
