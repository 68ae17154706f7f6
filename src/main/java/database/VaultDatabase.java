package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.VaultImageEntry;

/**
 * The vault's table IMAGE_VIDEO: for each hidden file, its base name (id and name) and the path
 * it had before it was hidden, so that unhide can put it back.
 */
public class VaultDatabase extends SQLiteOpenHelper {

    public VaultDatabase(Context context) {
        super(context, "vault.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS IMAGE_VIDEO (id TEXT, name TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public VaultImageEntry getEntry(String name) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, name, path FROM IMAGE_VIDEO WHERE name = ? ORDER BY rowid DESC LIMIT 1",
                new String[]{name});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            VaultImageEntry entry = new VaultImageEntry();
            entry.id = cursor.getString(0);
            entry.name = cursor.getString(1);
            entry.originalPath = cursor.getString(2);
            return entry;
        } finally {
            cursor.close();
        }
    }

    public void deleteEntry(String name) {
        getWritableDatabase().delete("IMAGE_VIDEO", "name = ?", new String[]{name});
    }
}
