package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The watch PIN of each trading login: one row per PID and MI (the user id), with its MP, PIN and
 * LOCKED flag.
 */
public class WatchPinTable extends BaseTable {
    private static boolean initialized = false;

    public WatchPinTable(SQLiteOpenHelper helper, String tag, int version) {
        super(helper, tag, version);
    }

    @Override
    public String getTableName() {
        return "WATCH_PIN_TABLE";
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
            db.execSQL("CREATE TABLE IF NOT EXISTS WATCH_PIN_TABLE (PID TEXT NOT NULL, MI TEXT NOT NULL, MP TEXT, "
                    + "PIN TEXT, LOCKED TEXT, PRIMARY KEY (PID, MI));");
        } catch (Exception ex) {
            Log.e(tag, "WatchPinTable.onCreate exception", ex);
            return false;
        }
        return true;
    }

    /**
     * False when the login already has a row.
     */
    public boolean insertPin(String pid, String mi, String mp, String pin, String locked) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("PID", pid);
            values.put("MI", mi);
            values.put("MP", mp);
            values.put("PIN", pin);
            values.put("LOCKED", locked);
            return db.insert("WATCH_PIN_TABLE", null, values) != -1;
        } catch (Exception ex) {
            Log.e(tag, "WatchPinTable.insert exception", ex);
            return false;
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Writes the login's row, adding it when missing.
     */
    public boolean updatePin(String pid, String mi, String mp, String pin) {
        ContentValues values = new ContentValues();
        values.put("PID", pid);
        values.put("MI", mi);
        values.put("MP", mp);
        values.put("PIN", pin);
        return write(values, "PID = ? AND MI = ?", new String[] { pid, mi });
    }

    /**
     * True when the login's row was there and is now deleted.
     */
    public boolean deletePin(String pid, String mi) {
        return delete("PID = ? AND MI = ?", new String[] { pid, mi });
    }
}
