/*
 * Maps CustomListGroupData objects to and from rows of the TB_CUSTOM_LIST SQLite table through
 * BaseTable's create, upgrade, insert and readRow hooks. toValues and toRecord use the same column
 * names, so a new field must be added to both and to the CREATE statement. As in
 * CustomInfoV2Table, a static flag skips ensureTable once it has succeeded.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateto.finance.sqlite.record.CustomListGroupData;
import com.drateto.finance.sqlite.util.Logger;

import java.util.List;

public class CustomListTable extends BaseTable {
	private static boolean initialized = false;

	@Override
	public Object readRow(Cursor c) {
		return toRecord(c);
	}

	public CustomListTable(SQLiteOpenHelper helper, String bName, int bVersion) {
		super(helper, bName, bVersion);
	}

	@Override
	public String getTableName() {
		return "TB_CUSTOM_LIST";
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
		Log.i(tag, tag + " TABLE TB_CUSTOM_LIST onCreate");

		try {
			// Every column except _id and GroupIndex is NOT NULL, so insert rejects a record with
			// a null name, code, type, tp or unique id.
			String sql = "CREATE TABLE IF NOT EXISTS TB_CUSTOM_LIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "GroupName TEXT NOT NULL, "
					+ "GroupCode TEXT NOT NULL, "
					+ "GroupType TEXT NOT NULL, "
					+ "GroupIndex INTEGER, "
					+ "tp TEXT NOT NULL, "
					+ "uniqueID TEXT NOT NULL" + ");";
			db.execSQL(sql);

		} catch (Exception e) {
			Log.e(tag, "CustomListTable.onCreate exception", e);
			return false;
		}

		return true;
	}

	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, tag + " TABLE TB_CUSTOM_LIST onUpgrade oldVersion="
				+ oldVersion + " newVersion=" + newVersion);

		// Any upgrade starting below version 8, e.g. 7 to 8, migrates the table unless
		// getRecordCount reports -1, in which case it is created; upgrades from 8 onward change
		// nothing.
		if (oldVersion < 8) {
			int version = getRecordCount(db, "TB_CUSTOM_LIST");

			if (version != -1) {
				migrateTable(db);
			} else {
				createTable(db);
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
			// One transaction per record: a failure is logged and skipped, and earlier rows stay.
			// The last insert's row id is returned, or -1 for an empty list.
			try {
				db.beginTransaction();
				rid = db.insert("TB_CUSTOM_LIST", null, cv);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
				if (Logger.isLogEnabled())
					Logger.log("TB_CUSTOM_LIST table insert encrypt data exception!");
			} finally {
				db.endTransaction();
			}
		}
		return rid;
	}

	public ContentValues toValues(Object obj) {
		ContentValues cv = new ContentValues();
		// A null object yields an empty ContentValues; a non-null one must be a
		// CustomListGroupData.
		if (obj != null) {
			CustomListGroupData r = (CustomListGroupData) obj;

			cv = new ContentValues();
			cv.put("GroupName", r.getGroupName());
			cv.put("GroupCode", r.getGroupCode());
			cv.put("GroupType", r.getGroupType());
			cv.put("GroupIndex", r.getGroupIndex());
			cv.put("tp", r.getTp());
			cv.put("uniqueID", r.getUniqueId());
		}
		return cv;
	}

	public CustomListGroupData toRecord(Cursor c) {
		CustomListGroupData r = new CustomListGroupData();
		// Reads only the current row, by column name, without moving the cursor; _id is set here
		// but never written by toValues.
		r.setId(c.getInt(c.getColumnIndex("_id")));
		r.setGroupName(c.getString(c.getColumnIndex("GroupName")));
		r.setGroupCode(c.getString(c.getColumnIndex("GroupCode")));
		r.setGroupType(c.getString(c.getColumnIndex("GroupType")));
		r.setGroupIndex(c.getInt(c.getColumnIndex("GroupIndex")));
		r.setTp(c.getString(c.getColumnIndex("tp")));
		r.setUniqueId(c.getString(c.getColumnIndex("uniqueID")));

		return r;
	}
}
