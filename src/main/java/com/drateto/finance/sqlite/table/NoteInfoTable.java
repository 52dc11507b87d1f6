package com.drateto.finance.sqlite.table;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * NOTE_INFO is created with the finance database; no page reads or writes it yet, so it holds only
 * its row id.
 */
public class NoteInfoTable extends BaseTable {

    public NoteInfoTable(SQLiteOpenHelper helper, String tag, int version) {
        super(helper, tag, version);
    }

    @Override
    public String getTableName() {
        return "NOTE_INFO";
    }

    @Override
    public boolean createTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS NOTE_INFO (_id INTEGER PRIMARY KEY AUTOINCREMENT);");
        } catch (Exception ex) {
            Log.e(tag, "NoteInfoTable.onCreate exception", ex);
            return false;
        }
        return true;
    }
}
