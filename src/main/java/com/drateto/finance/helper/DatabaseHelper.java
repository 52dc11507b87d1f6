/*
 * Opens a single-table SQLite database at version 1 and runs the supplied create statement when
 * the file is first created. An upgrade drops the named table and re-creates it, so rows are not
 * carried across versions.
 */
package com.drateto.finance.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private String              name;
    private String              createSql;
    private String              tableName;

    final DBContentProvider     provider;

    public DatabaseHelper(DBContentProvider provider, Context context, String name, String tableName, 
        String createSql, SQLiteDatabase.CursorFactory factory) {
        // The schema version passed to the framework is always 1.
        super(context, name, factory, 1);
        this.provider = provider;
        this.name = name;
        this.createSql = createSql;
        this.tableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("MITAKEAPI", "[DatabaseManager] Create Database : " + createSql);
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("MITAKEAPI", "[DatabaseManager] Upgrade Database");
        // Dropping before onCreate discards every row in the table. IF EXISTS stops the drop from
        // failing when the table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }
}
