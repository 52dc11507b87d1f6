package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateto.finance.sqlite.encrypt.Encodable;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of a BaseDatabase. Subclasses give the name and schema; rows are read with readRow and
 * written back with insertRecords when the table is migrated.
 */
public abstract class BaseTable {
    protected final SQLiteOpenHelper dbHelper;
    /** The database name, used as the log tag. */
    protected final String tag;

    public BaseTable(SQLiteOpenHelper helper, String tag, int version) {
        this.dbHelper = helper;
        this.tag = tag;
    }

    public abstract String getTableName();

    public abstract boolean createTable(SQLiteDatabase db);

    /**
     * By default a missing table is created; tables with older layouts override this.
     */
    public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        return createTable(db);
    }

    /**
     * Reads the cursor's current row. By default the row's columns as ContentValues.
     */
    public Object readRow(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }

    /**
     * Inserts rows made by readRow. Returns the id of the last insert, -1 when it failed.
     */
    protected long insertRecords(SQLiteDatabase db, List records) {
        long index = -1;
        for (int i = 0; i < records.size(); i++) {
            ContentValues values = new ContentValues((ContentValues) records.get(i));
            values.remove("_id");
            index = db.insert(getTableName(), null, values);
        }
        return index;
    }

    /**
     * Creates the table when the database file lacks it. False when the database cannot be opened.
     */
    public boolean ensureTable() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            return getRecordCount(db, getTableName()) != -1 || createTable(db);
        } catch (Exception ex) {
            Log.e(tag, getTableName() + " ensureTable exception", ex);
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * The number of rows in the named table, or -1 when the table does not exist.
     */
    protected int getRecordCount(SQLiteDatabase db, String tableName) {
        if (DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] { tableName }) == 0) {
            return -1;
        }
        return (int) DatabaseUtils.queryNumEntries(db, tableName);
    }

    /**
     * Rebuilds the table in its current layout and stores its rows again through insertRecords; an
     * Encodable row goes in as its encoded copy, so rows written before encryption was turned on
     * come out encrypted. Rows that no longer fit the layout are dropped.
     */
    protected void migrateTable(SQLiteDatabase db) {
        ArrayList rows = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = db.query(getTableName(), null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                Object row = readRow(cursor);
                rows.add(row instanceof Encodable ? ((Encodable) row).encodedCopy() : row);
            }
        } catch (Exception ex) {
            Log.e(tag, getTableName() + " migrate read exception", ex);
            rows.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        db.execSQL("DROP TABLE IF EXISTS " + getTableName());
        createTable(db);
        insertRecords(db, rows);
    }

    /**
     * Rows as String arrays holding the given columns in order; null when nothing matches or the
     * query fails, as the callers take it (the watch pin list's add button, the touch accounts).
     */
    public ArrayList query(String[] columns, String selection, String[] selectionArgs, String orderBy) {
        ArrayList rows = new ArrayList();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query(getTableName(), columns, selection, selectionArgs, null, null, orderBy);
            while (cursor.moveToNext()) {
                String[] row = new String[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        } catch (Exception ex) {
            Log.e(tag, getTableName() + " query exception", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return rows.isEmpty() ? null : rows;
    }

    /**
     * The given column of the first matching row, or null when nothing matches or the query fails.
     */
    public String queryValue(String column, String selection, String[] selectionArgs, String orderBy) {
        ArrayList rows = query(new String[] { column }, selection, selectionArgs, orderBy);
        return rows == null ? null : ((String[]) rows.get(0))[0];
    }

    /**
     * Updates the rows that match, or inserts values when none does. True when a row was written.
     */
    protected boolean write(ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            return db.update(getTableName(), values, selection, selectionArgs) > 0
                    || db.insert(getTableName(), null, values) != -1;
        } catch (Exception ex) {
            Log.e(tag, getTableName() + " write exception", ex);
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Deletes the matching rows. True when at least one row was deleted.
     */
    protected boolean delete(String selection, String[] selectionArgs) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            return db.delete(getTableName(), selection, selectionArgs) > 0;
        } catch (Exception ex) {
            Log.e(tag, getTableName() + " delete exception", ex);
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
