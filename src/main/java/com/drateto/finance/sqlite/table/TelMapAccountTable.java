/*
 * Keeps at most one account string per PID, since PID is the primary key. getAccount reads through
 * queryValue and saveAccount writes through BaseTable's write; ensureTable's check runs only until
 * its first success.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * One account string per PID (a phone number, for TelPhoneStore).
 */
public class TelMapAccountTable extends BaseTable {
    private static boolean initialized = false;

    public TelMapAccountTable(SQLiteOpenHelper helper, String tag, int version) {
        super(helper, tag, version);
    }

    @Override
    public String getTableName() {
        return "TelMapAccountTable";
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
            db.execSQL("CREATE TABLE IF NOT EXISTS TelMapAccountTable (PID TEXT PRIMARY KEY, ACCOUNT TEXT);");
        } catch (Exception ex) {
            Log.e(tag, "TelMapAccountTable.onCreate exception", ex);
            return false;
        }
        return true;
    }

    public String getAccount(String pid) {
        // Null both when pid has no row and when the query fails.
        return queryValue("ACCOUNT", "PID = ?", new String[] { pid }, null);
    }

    /**
     * Stores account as the one for pid. True when it was written.
     */
    public boolean saveAccount(String pid, String account) {
        ContentValues values = new ContentValues();
        values.put("PID", pid);
        values.put("ACCOUNT", account);
        // write updates the existing PID row or else inserts one, so saving "A" then "B" for one
        // pid leaves a single row holding "B".
        return write(values, "PID = ?", new String[] { pid });
    }
}
