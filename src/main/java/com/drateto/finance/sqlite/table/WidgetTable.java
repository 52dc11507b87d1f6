package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateto.finance.sqlite.record.SummaryRecord;

/**
 * The saved settings of each app widget, one SummaryRecord per widget id. Mapping is index to Id,
 * level to Type (the widget kind), and code, name, rank, count, total and memo to the columns of
 * the same name.
 */
public class WidgetTable extends BaseTable {
    private static boolean initialized = false;

    public WidgetTable(SQLiteOpenHelper helper, String tag, int version) {
        super(helper, tag, version);
    }

    @Override
    public String getTableName() {
        return "WIDGET";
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
            db.execSQL("CREATE TABLE IF NOT EXISTS WIDGET (Id INTEGER PRIMARY KEY, Type INTEGER, Code TEXT, Name TEXT, "
                    + "Rank INTEGER, Count INTEGER, Total INTEGER, Memo TEXT);");
        } catch (Exception ex) {
            Log.e(tag, "WidgetTable.onCreate exception", ex);
            return false;
        }
        return true;
    }

    public int getCount() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            return (int) DatabaseUtils.queryNumEntries(db, "WIDGET");
        } catch (Exception ex) {
            Log.e(tag, "WidgetTable.count exception", ex);
            return 0;
        } finally {
            if (db != null)
                db.close();
        }
    }

    public boolean hasRecord(int id) {
        return queryValue("Id", "Id = ?", new String[] { String.valueOf(id) }, null) != null;
    }

    /**
     * Saves record as the widget's settings, replacing earlier ones.
     */
    public boolean update(int id, SummaryRecord record) {
        ContentValues values = new ContentValues();
        values.put("Id", id);
        values.put("Type", record.getLevel());
        values.put("Code", record.getCode());
        values.put("Name", record.getName());
        values.put("Rank", record.getRank());
        values.put("Count", record.getCount());
        values.put("Total", record.getTotal());
        values.put("Memo", record.getMemo());
        return write(values, "Id = ?", new String[] { String.valueOf(id) });
    }

    public boolean deleteRecord(int id) {
        return delete("Id = ?", new String[] { String.valueOf(id) });
    }

    /**
     * The stored record as written (fields still encoded), or null when the widget has none.
     */
    public SummaryRecord getRecord(int id) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query("WIDGET", null, "Id = ?", new String[] { String.valueOf(id) }, null, null, null);
            if (!cursor.moveToFirst())
                return null;
            SummaryRecord record = new SummaryRecord();
            record.setIndex(cursor.getInt(cursor.getColumnIndex("Id")));
            record.setLevel(cursor.getInt(cursor.getColumnIndex("Type")));
            record.setCode(cursor.getString(cursor.getColumnIndex("Code")));
            record.setName(cursor.getString(cursor.getColumnIndex("Name")));
            record.setRank(cursor.getInt(cursor.getColumnIndex("Rank")));
            record.setCount(cursor.getInt(cursor.getColumnIndex("Count")));
            record.setTotal(cursor.getInt(cursor.getColumnIndex("Total")));
            record.setMemo(cursor.getString(cursor.getColumnIndex("Memo")));
            return record;
        } catch (Exception ex) {
            Log.e(tag, "WidgetTable.query exception", ex);
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
    }

    /**
     * The ids of the widgets of one kind, in column "Id", with the cursor on its first row. The
     * caller owns db and closes the cursor.
     */
    public Cursor queryIds(SQLiteDatabase db, int type) {
        Cursor cursor = db.query("WIDGET", new String[] { "Id" }, "Type = ?", new String[] { String.valueOf(type) },
                null, null, "Id");
        cursor.moveToFirst();
        return cursor;
    }
}
