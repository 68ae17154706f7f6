/*
 * Stores moments in SQLite. Each moment has one Momentlist row and one MomentImages row per image,
 * linked through momentId. open must be called before the other methods, because they all use the
 * database field, which is null until open and again after close. addMoment writes a moment and
 * its images in one transaction, while deleteMoment runs its two deletes outside any transaction.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Saved memories: table "Momentlist" holds one row per moment (name, cover path, creation time in
 * ms) and "MomentImages" the image paths of each moment, in the order they were given.
 */
public class MomentDatabase extends SQLiteOpenHelper {
    /**
     * Set by open and cleared by close, and shared by every query method.
     */
    public SQLiteDatabase database;

    public MomentDatabase(Context context) {
        // This is version 1 and onUpgrade is empty, so raising the number on its own leaves
        // existing tables unchanged.
        super(context, "moments.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Momentlist (id INTEGER PRIMARY KEY AUTOINCREMENT, momentname TEXT, momentThumbImage TEXT, momentDate INTEGER)");
        db.execSQL("CREATE TABLE MomentImages (id INTEGER PRIMARY KEY AUTOINCREMENT, momentId INTEGER, imagePath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    @Override
    public void close() {
        // The reference is cleared after closing, so a later call made without open throws
        // NullPointerException and never touches a closed handle.
        super.close();
        database = null;
    }

    public long addMoment(String name, ArrayList<String> paths, String thumbPath) {
        ContentValues values = new ContentValues();
        values.put("momentname", name);
        values.put("momentThumbImage", thumbPath);
        values.put("momentDate", System.currentTimeMillis());
        database.beginTransaction();
        try {
            // The id of the new row becomes the momentId of every image row below.
            long id = database.insert("Momentlist", null, values);
            for (String path : paths) {
                ContentValues image = new ContentValues();
                image.put("momentId", id);
                image.put("imagePath", path);
                database.insert("MomentImages", null, image);
            }
            // Without this call endTransaction rolls back, so an exception from any insert
            // discards the moment and all its images together.
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    public ArrayList<String> getMomentImages(String momentId) {
        ArrayList<String> paths = new ArrayList<>();
        // Ordering by the autoincrement id returns the paths in the order addMoment inserted them.
        // The text argument is compared with the INTEGER column through SQLite type affinity.
        Cursor cursor = database.query("MomentImages", new String[]{"imagePath"}, "momentId = ?", new String[]{momentId}, null, null, "id");
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }

    public void updateName(String name, String momentId) {
        ContentValues values = new ContentValues();
        values.put("momentname", name);
        database.update("Momentlist", values, "id = ?", new String[]{momentId});
    }

    public void deleteMoment(String momentId) {
        // Image rows are deleted before their moment row.
        database.delete("MomentImages", "momentId = ?", new String[]{momentId});
        database.delete("Momentlist", "id = ?", new String[]{momentId});
    }
}
