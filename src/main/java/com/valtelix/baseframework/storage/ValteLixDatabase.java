/*
 * Stores string values by key in one SQLite table: insert replaces, get reads one value, delete
 * removes one key or all of them, all through one shared helper.
 */
package com.valtelix.baseframework.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's key/value table.
 */
public class ValteLixDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "valtelix.db";
    private static final String TABLE = "map_data";
    private static ValteLixDatabase sInstance;

    private ValteLixDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * Keeps the application context, so the singleton does not hold an activity; synchronized so
     * only one helper is made.
     */
    public static synchronized ValteLixDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ValteLixDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key is the primary key, so each key has at most one row.
        db.execSQL("CREATE TABLE " + TABLE + " (map_key TEXT PRIMARY KEY, map_value TEXT)");
    }

    /**
     * The schema version is 1, so no upgrade step runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertMapData(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("map_key", key);
        values.put("map_value", value);
        // CONFLICT_REPLACE makes a second save of a key overwrite the first row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteMapData(String key) {
        getWritableDatabase().delete(TABLE, "map_key = ?", new String[]{key});
    }

    public void deleteAllMapData() {
        // Deletes every row and keeps the table.
        getWritableDatabase().delete(TABLE, null, null);
    }

    public String getMapData(String key) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"map_value"}, "map_key = ?",
                new String[]{key}, null, null, null)) {
            // Returns null for a key that was never saved.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
