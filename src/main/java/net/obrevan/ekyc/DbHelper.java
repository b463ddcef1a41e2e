package net.obrevan.ekyc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The captured images of the eKYC steps, kept by name ("ro", "posht", "sign"). */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "ekyc.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE images (name TEXT PRIMARY KEY, image BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void putImage(String name, byte[] image) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("image", image);
        getWritableDatabase().insertWithOnConflict("images", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public byte[] getImage(String name) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT image FROM images WHERE name = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getBlob(0) : null;
        }
    }
}
