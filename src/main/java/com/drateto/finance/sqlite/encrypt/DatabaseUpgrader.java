/*
 * Callback contract handing an SQLite database and its old and new version numbers.
 */
package com.drateto.finance.sqlite.encrypt;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseUpgrader {
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
