/*
 * Keeps rows of pid, groupId, sname, sid and tts as text in one SQLite table and converts
 * TransactionRecord objects to and from them. Setup, upgrade and bulk insert are plugged into
 * BaseTable. A record's code, name, value, extra and memo map, in that order, to pid, groupId,
 * sname, sid and tts, both in toContentValues and in readRecord. A static flag remembers a
 * successful ensureTable for all instances.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateto.finance.sqlite.record.TransactionRecord;
import com.drateto.finance.sqlite.util.Logger;

import java.util.List;

public class StockTtsTable extends BaseTable
{
// ==============================================================================
// Static variable definition
// ==============================================================================
	private static boolean initialized = false;

// ==============================================================================
// Override methods
// ==============================================================================
	@Override
	public Object readRow(Cursor cursor) {

		return readRecord(cursor);
	}

	public StockTtsTable(SQLiteOpenHelper helper, String tag, int version)
	{
		super(helper, tag, version);
	}

	@Override
	public String getTableName()
	{
		return "TB_STOCK_TTS";
	}

	@Override
	public boolean ensureTable()
	{
		// Static, so one successful setup serves every instance; a failed one stays false and is
		// retried on the next call.
		if (initialized) {
			return true;
		}

		initialized = super.ensureTable();
		return initialized;
	}

	@Override
	public boolean createTable(SQLiteDatabase db)
	{
		Log.i(tag, tag + " TABLE TB_STOCK_TTS onCreate");
		boolean result = false;

		try {
			// pid, groupId and sid are NOT NULL, sname may be NULL, and tts defaults to 0 when no
			// value is given.
			db.execSQL("CREATE TABLE IF NOT EXISTS TB_STOCK_TTS ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "pid TEXT NOT NULL, "
					+ "groupId TEXT NOT NULL, "
					+ "sname TEXT, "
					+ "sid TEXT NOT NULL, "
					+ "tts TEXT DEFAULT 0);");
			result = true;
		}
		catch(Exception ex) {
			Log.e(tag, "StockTTSTable.onCreate exception", ex);
			result = false;	
		}

		return result;
	}
	
	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.i(tag, tag + " TABLE TB_STOCK_TTS onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);

		// migrate the existing table, or create it when it is missing
		if(oldVersion < 8) {
			// Upgrades from version 8 or later skip this block. True is returned without checking
			// what migrateTable or createTable did.
			if(getRecordCount(db, "TB_STOCK_TTS") != -1) {
				migrateTable(db);
			}
			else {
				createTable(db);
			}
		}

		return true;
	}
	
	@Override
	protected long insertRecords(SQLiteDatabase db, List dataList) {
		int nCount = dataList.size();
		long nResult = -1;
		// One transaction per record, so a row whose code, name or extra is null fails alone
		// without undoing earlier rows.
		for (int i=0; i<nCount; i ++) {
			ContentValues cv = toContentValues((TransactionRecord) dataList.get(i));
			try {
				db.beginTransaction();
				nResult = db.insert("TB_STOCK_TTS", null, cv);// 新增一筆資料
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
				if (Logger.isLogEnabled()) {
					Logger.log("TB_STOCK_TTS"
							+ " table insert encrypt data exception!");
				}
			} finally {
				db.endTransaction();
			}
		}
		// Returns the last insert's row id, or -1 when that insert failed or the list was empty.
		return nResult;
	}
// ==============================================================================
// Interface definition
// ==============================================================================
	public ContentValues toContentValues(Object obj) {
		// A null argument yields an empty ContentValues. tts is always put, so a null memo stores
		// NULL rather than the default 0.
		ContentValues data = new ContentValues();

		if (obj != null) {
			TransactionRecord stockTTS = (TransactionRecord) obj;

			data = new ContentValues();
			data.put("pid", stockTTS.getCode());
			data.put("groupId", stockTTS.getName());
			data.put("sname", stockTTS.getValue());
			data.put("sid", stockTTS.getExtra());
			data.put("tts", stockTTS.getMemo());
		}

		return data;
	}
// ==============================================================================
// Internal method definition
// ==============================================================================
	public TransactionRecord readRecord(Cursor cursor)
	{
		TransactionRecord result = new TransactionRecord();
		// The cursor must sit on a row with these columns. _id goes into the record's index.
		result.setIndex(cursor.getInt(cursor.getColumnIndex("_id")));
		result.setCode(cursor.getString(cursor.getColumnIndex("pid")));
		result.setName(cursor.getString(cursor.getColumnIndex("groupId")));
		result.setValue(cursor.getString(cursor.getColumnIndex("sname")));
		result.setExtra(cursor.getString(cursor.getColumnIndex("sid")));
		result.setMemo(cursor.getString(cursor.getColumnIndex("tts")));

		return result;
	}

}
