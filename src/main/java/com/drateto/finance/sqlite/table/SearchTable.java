package com.drateto.finance.sqlite.table;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SEARCH is created with the search database; no page reads or writes it yet, so it holds only
 * its row id.
 */
public class SearchTable extends BaseTable {

    public SearchTable(SQLiteOpenHelper helper, String tag, int version) {
        super(helper, tag, version);
    }

    @Override
    public String getTableName() {
        return "SEARCH";
    }

    @Override
    public boolean createTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS SEARCH (_id INTEGER PRIMARY KEY AUTOINCREMENT);");
        } catch (Exception ex) {
            Log.e(tag, "SearchTable.onCreate exception", ex);
            return false;
        }
        return true;
    }
}
