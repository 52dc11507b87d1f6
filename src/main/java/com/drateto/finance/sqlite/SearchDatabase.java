package com.drateto.finance.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.drateto.finance.sqlite.table.BaseTable;
import com.drateto.finance.sqlite.table.SearchTable;

/**
 * Search data lives in its own file with its own version, 2, separate from drateto.sqlite. The
 * version passed to SearchTable must stay equal to the one given to super.
 */
public class SearchDatabase extends BaseDatabase {
    
    public SearchDatabase(Context context) {
        super(context, "drateto.searchdb", null, 2);
    }

    @Override public void onCreate(SQLiteDatabase database) {
        createTable(database, "SEARCH");
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        upgradeTable(db, "SEARCH", oldVer, newVer);
    }

    @Override
    public BaseTable newTable(String tableName) {
        BaseTable table = null;
        // Any name but "SEARCH", including null or empty, yields null. createTable then skips it.
        if(!TextUtils.isEmpty(tableName) && tableName.equals("SEARCH"))
            table = new SearchTable(this, "drateto.searchdb", 2);
        return table;
    }

}
