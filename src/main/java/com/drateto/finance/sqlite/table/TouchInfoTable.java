/*
 * Stores account entries for each unique_id in TOUCH_INFO and finds them by the account_id and
 * unique_id pair. The table's key is an autoincrement _id, not the pair, so there is one entry per
 * pair only because insertAccount goes through write, which updates a matching row before
 * inserting. hasAccount and deleteAccount match on the same pair.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Accounts kept for fingerprint login: per unique_id (the product) each account_id with its
 * account_code and used flag.
 */
public class TouchInfoTable extends BaseTable {
    private static boolean initialized = false;

    public TouchInfoTable(SQLiteOpenHelper helper, String tag, int version) {
        super(helper, tag, version);
    }

    @Override
    public String getTableName() {
        return "TOUCH_INFO";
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
            // account_id and unique_id are NOT NULL, so a null for either makes the write fail and
            // insertAccount return false.
            db.execSQL("CREATE TABLE IF NOT EXISTS TOUCH_INFO (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "account_id TEXT NOT NULL, account_code TEXT, unique_id TEXT NOT NULL, used TEXT);");
        } catch (Exception ex) {
            Log.e(tag, "TouchInfoTable.onCreate exception", ex);
            return false;
        }
        return true;
    }

    /**
     * Stores the account under uniqueId, replacing its earlier code and flag.
     */
    public boolean insertAccount(String accountId, String accountCode, String uniqueId, String used) {
        ContentValues values = new ContentValues();
        values.put("account_id", accountId);
        values.put("account_code", accountCode);
        values.put("unique_id", uniqueId);
        values.put("used", used);
        return write(values, "account_id = ? AND unique_id = ?", new String[] { accountId, uniqueId });
    }

    public boolean hasAccount(String accountId, String uniqueId) {
        // Selecting account_id only tests that a row exists; a query error also reads as absent.
        return queryValue("account_id", "account_id = ? AND unique_id = ?", new String[] { accountId, uniqueId }, null) != null;
    }

    public boolean deleteAccount(String accountId, String uniqueId) {
        // True only when a row was removed; a missing pair gives false.
        return delete("account_id = ? AND unique_id = ?", new String[] { accountId, uniqueId });
    }
}
