/*
 * Keeps byte values by text key in the MAP table, with KEY as primary key. Each method opens the
 * helper's database, runs one statement and closes it again, so calls are independent and leave no
 * handle open. ensureTable remembers its first success in a static flag shared by all instances.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * A key to bytes store: one VALUE per KEY. Keys and values are stored as the caller passes them.
 */
public class MapTable extends BaseTable {
    private static boolean initialized = false;

    public MapTable(SQLiteOpenHelper helper, String tag, int version) {
        super(helper, tag, version);
    }

    @Override
    public String getTableName() {
        return "MAP";
    }

    @Override
    public boolean ensureTable() {
        if (initialized)
            return true;
        initialized = super.ensureTable();
        return initialized;
    }

    @Override
    public boolean createTable(SQLiteDatabase db) {
        try {
            // KEY being the primary key is what lets putEntry replace a row instead of adding a
            // second one.
            db.execSQL("CREATE TABLE IF NOT EXISTS MAP (KEY TEXT PRIMARY KEY, VALUE BLOB);");
        } catch (Exception ex) {
            Log.e(tag, "MapTable.onCreate exception", ex);
            return false;
        }
        return true;
    }

    /**
     * The stored value, or null when the key is absent or the query fails.
     */
    public byte[] getMapValue(String key) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query("MAP", new String[] { "VALUE" }, "KEY = ?", new String[] { key }, null, null, null);
            // Only the first row is read, since the key allows at most one; a row whose VALUE is
            // NULL also gives null, the same as a missing key.
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } catch (Exception ex) {
            Log.e(tag, "MapTable.query exception", ex);
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
    }

    /**
     * Replaces any value stored under key. True when the row was written.
     */
    public boolean putEntry(String key, byte[] value) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("KEY", key);
            values.put("VALUE", value);
            // CONFLICT_REPLACE deletes any row with the same KEY before inserting, so putting "a"
            // twice leaves one row holding the second value; -1 means the insert failed.
            return db.insertWithOnConflict("MAP", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception ex) {
            Log.e(tag, "MapTable.insert exception", ex);
            return false;
        } finally {
            if (db != null)
                db.close();
        }
    }

    public void deleteEntry(String key) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Deleting an absent key is not an error; the method reports nothing either way, and
            // failures are only logged.
            db.delete("MAP", "KEY = ?", new String[] { key });
        } catch (Exception ex) {
            Log.e(tag, "MapTable.delete exception", ex);
        } finally {
            if (db != null)
                db.close();
        }
    }
}
