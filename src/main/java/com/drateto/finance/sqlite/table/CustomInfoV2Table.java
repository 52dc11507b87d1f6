/*
 * Maps PriceRecord objects to and from rows of the CUSTOM_INFO_V2 SQLite table, plugging into
 * BaseTable through the create, upgrade, insert and readRow hooks. Writes go through toValues,
 * which puts each record property in a fixed column. Reads go through toRecord, which reverses
 * that mapping, so the two must be changed together. A static flag shared by every instance skips
 * ensureTable once it has succeeded, and query opens its own readable database and closes it
 * before returning.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.drateto.finance.sqlite.record.PriceRecord;
import com.drateto.finance.sqlite.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CustomInfoV2Table extends BaseTable {
	/**
	 * Static, so one successful ensureTable covers every instance for the life of the process;
	 * nothing here resets it.
	 */
	private static boolean initialized = false;

	@Override
	public Object readRow(Cursor c) {
		return toRecord(c);
	}

	public CustomInfoV2Table(SQLiteOpenHelper helper, String bName, int bVersion) {
		super(helper, bName, bVersion);
	}

	@Override
	public String getTableName() {
		return "CUSTOM_INFO_V2";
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
		Log.i(tag, tag + " TABLE CUSTOM_INFO_V2 onCreate");

		try {
			// Every column except _id is TEXT with a default, so an insert that lacks a column
			// still succeeds; _id comes from AUTOINCREMENT.
			String sql = "CREATE TABLE IF NOT EXISTS CUSTOM_INFO_V2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "product_id TEXT DEFAULT 0,"
					+ "user_id TEXT DEFAULT 0,"
					+ "group_id TEXT DEFAULT 0,"
					+ "stk_code TEXT DEFAULT 0,"
					+ "stk_name TEXT DEFAULT 0,"
					+ "stk_type TEXT DEFAULT 0,"
					+ "stk_market_type TEXT DEFAULT 0,"
					+ "sound_flag TEXT DEFAULT FALSE" + ");";
			db.execSQL(sql);

		} catch (Exception e) {
			Log.e(tag, "CustomTableV2.onCreate exception", e);
			return false;
		}

		return true;
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE CUSTOM_INFO_V2 onUpgrade oldVersion="
				+ oldVersion + " newVersion=" + newVersion);

		// Only a move to version 8 runs the migrate-or-create path, creating the table when
		// getRecordCount reports -1. Any other target adds the two stk columns when coming from
		// below 7, e.g. 6 to 7, and a failure there is only logged.
		if (newVersion == 8) {
			int version = getRecordCount(db, "CUSTOM_INFO_V2");

			if (version != -1) {
				migrateTable(db);
			} else {
				createTable(db);
			}
		} else {
			if (oldVersion < 7) {
				try {
					db.execSQL("ALTER TABLE CUSTOM_INFO_V2 ADD COLUMN stk_type TEXT DEFAULT 0;");
					db.execSQL("ALTER TABLE CUSTOM_INFO_V2 ADD COLUMN stk_market_type TEXT DEFAULT 0;");
				} catch (Exception e) {
					Log.e(tag, "CustomlistTableV2.onUpgrade exception", e);
				}
			}
		}

		return true;
	}

	@Override
	protected long insertRecords(SQLiteDatabase db, List records) {

		int n = records.size();
		long rid = -1;
		for (int i = 0; i < n; i++) {
			ContentValues cv = toValues(records.get(i));
			// Each record gets its own transaction, so a failed insert is logged and skipped while
			// earlier rows stay committed; the return is the last insert's row id, or -1 for an
			// empty list.
			try {
				db.beginTransaction();
				rid = db.insert("CUSTOM_INFO_V2", null, cv);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
				if (Logger.isLogEnabled())
					Logger.log("CUSTOM_INFO_V2 table insert encrypt data exception!");
			} finally {
				db.endTransaction();
			}
		}
		return rid;
	}

	public ContentValues toValues(Object obj) {
		ContentValues cv = new ContentValues();
		// A null object yields an empty ContentValues; a non-null one must be a PriceRecord or the
		// cast throws.
		if (obj != null) {
			PriceRecord r = (PriceRecord) obj;
			cv = new ContentValues();
			cv.put("product_id", r.getCode());
			cv.put("user_id", r.getName());
			cv.put("group_id", r.getValue());
			cv.put("stk_code", r.getExtra());
			cv.put("stk_name", r.getMemo());
			cv.put("stk_type", r.getRemark());
			cv.put("stk_market_type", r.getTag());
			cv.put("sound_flag", r.getStatus());
		}
		return cv;
	}

	public ArrayList query(String selection, String[] selectionArgs, String groupBy, String sortOrder) {
		Cursor c = null;
		SQLiteDatabase db = null;
		SQLiteQueryBuilder qB = new SQLiteQueryBuilder();
		qB.setTables("CUSTOM_INFO_V2");
		ArrayList list = new ArrayList();

		try {
			db = dbHelper.getReadableDatabase();
			c = qB.query(db, null, selection, selectionArgs, groupBy, null, sortOrder);
			// A false moveToFirst leaves the list empty; otherwise getCount rows are read, e.g. 3
			// rows give three toRecord calls, each followed by moveToNext.
			if (c != null && c.moveToFirst()) {
				int n = c.getCount();
				for (int i = 0; i < n; i++) {
					list.add(toRecord(c));
					c.moveToNext();
				}
			}
		} catch (Exception ex) {
			Log.e(tag, "CustomTableV2.query exception", ex);
		} finally {
			if (c != null)
				c.close();

			if (db != null)
				db.close();
		}
		return list;
	}

	/**
	 * Reads only the current row, by column name, and does not move the cursor.
	 */
	public PriceRecord toRecord(Cursor c) {
		PriceRecord r = new PriceRecord();
		r.setIndex(c.getInt(c.getColumnIndex("_id")));
		r.setCode(c.getString(c.getColumnIndex("product_id")));
		r.setName(c.getString(c.getColumnIndex("user_id")));
		r.setValue(c.getString(c.getColumnIndex("group_id")));
		r.setExtra(c.getString(c.getColumnIndex("stk_code")));
		r.setMemo(c.getString(c.getColumnIndex("stk_name")));
		r.setRemark(c.getString(c.getColumnIndex("stk_type")));
		r.setTag(c.getString(c.getColumnIndex("stk_market_type")));
		r.setStatus(c.getString(c.getColumnIndex("sound_flag")));
		return r;
	}
}
