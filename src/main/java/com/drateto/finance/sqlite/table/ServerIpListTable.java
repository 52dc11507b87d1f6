/*
 * Stores server addresses as rows of PID, TYPE and IP in one SQLite table, and plugs its setup,
 * upgrade and record conversion into BaseTable. A TimedRecord carries a row as code for PID, name
 * for TYPE and value for IP. insertEntry wraps three strings in a TimedRecord and hands it to
 * insertIfAbsent, which runs exists and the insert inside one transaction so that a repeat of the
 * full triple is skipped. queryEntries, hasEntryForPid, clearTable and insertIfAbsent each open
 * the helper's database for one operation and close it afterwards. A static flag remembers a
 * successful ensureTable for all instances.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.drateto.finance.sqlite.record.TimedRecord;
import com.drateto.finance.sqlite.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The ServerIpListTable is used for ServerIP list storage
 */
public class ServerIpListTable extends BaseTable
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

		return readEntry(cursor);
	}

	public ServerIpListTable(SQLiteOpenHelper helper, String tag, int version)
	{
		super(helper, tag, version);
	}

	@Override
	public String getTableName()
	{
		return "TB_SERVERIP_LIST";
	}

	@Override
	public boolean ensureTable()
	{
		// Static, so one successful setup serves every instance; a failed setup leaves it false
		// and the next call retries.
		if (initialized) {
			return true;
		}

		initialized = super.ensureTable();
		return initialized;
	}

	@Override
	public boolean createTable(SQLiteDatabase db)
	{
		Log.i(tag, tag + " TABLE TB_SERVERIP_LIST onCreate");
		try {
			// All three data columns are NOT NULL, so a record with a null code, name or value
			// cannot be stored.
			db.execSQL("CREATE TABLE IF NOT EXISTS TB_SERVERIP_LIST ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "PID TEXT NOT NULL, "
					+ "TYPE TEXT NOT NULL, "
					+ "IP TEXT NOT NULL);");
		}
		catch (Exception ex) {
			Log.e(tag, "ServerIPListTable.onCreate exception", ex);
			return false;	
		}
		return true;
	}
	
	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.i(tag, tag + " TABLE TB_SERVERIP_LIST onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);

		// Upgrades from version 8 on leave the table alone. True is returned without checking what
		// migrateTable or createTable did.
		if (oldVersion < 8) {
			// migrate the existing table, or create it when it is missing
			if (getRecordCount(db, "TB_SERVERIP_LIST") != -1) {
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
		// One transaction per record, so a failed row does not roll back earlier ones.
		for (int i=0; i<nCount; i ++) {
			ContentValues cv = toContentValues((TimedRecord) dataList.get(i));
			try {
				db.beginTransaction();
				nResult = db.insert("TB_SERVERIP_LIST", null, cv);// 新增一筆資料
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
				if (Logger.isLogEnabled()) {
					Logger.log("TB_SERVERIP_LIST"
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
	public ContentValues toContentValues(Object obj)
	{
		// A null argument yields an empty ContentValues. This table has no column defaults to fall
		// back on.
		ContentValues data = new ContentValues();

		if (obj != null) {
			TimedRecord record = (TimedRecord) obj;

			data = new ContentValues();
			data.put("PID", record.getCode());
			data.put("TYPE", record.getName());
			data.put("IP", record.getValue());
		}

		return data;
	}

	/**
	 * Removes every row but keeps the table. Returns false if the database can't be opened or the
	 * delete throws.
	 */
	public boolean clearTable()
	{
		SQLiteDatabase db = null;
		boolean result = false;

		try {
			db = dbHelper.getWritableDatabase();
			db.delete("TB_SERVERIP_LIST", null, null);
			result = true;
		}
		catch(Exception e) {
			Log.e(tag, "ServerIPListTable.clear exception", e);
			result = false;
		}
		finally {
			if (db != null) {
				db.close();
			}
		}

		return result;
	}
	
	/**
	 * The arguments land in fields that do not follow their order: ip goes to value, pid to code
	 * and type to name, matching the IP, PID and TYPE columns.
	 */
	public boolean insertEntry(String pid, String ip, String type)
	{
		TimedRecord stockInfo = new TimedRecord();
		stockInfo.setValue(ip);
		stockInfo.setCode(pid);
		stockInfo.setName(type);
		
		return insertIfAbsent(stockInfo);
	}

	public boolean insertIfAbsent(TimedRecord stockInfo) {
		boolean result = true;
		SQLiteDatabase db;

		try {
			// If the database can't be opened, false is returned before any transaction begins.
			db = dbHelper.getWritableDatabase();
		}
		catch(Exception e) {
			Log.e(tag, "ServerIPListTable.insertMultiple exception", e);
			return false;
		}

		try {

			// The transaction is begun before the exists check, so the check and the insert use
			// the same open database.
			db.beginTransaction();

			// Insert ContentValues into database if TimedRecord is not null and not exist in database yet
			if (stockInfo != null) {
				String selection = "PID=? AND IP=? AND TYPE=?";
				String[] selectionArgs = new String[]{ stockInfo.getCode(), stockInfo.getValue(), stockInfo.getName() };

				// The duplicate check compares all three columns. For example, the same PID with a
				// different IP or TYPE is still inserted.
				if (!exists(db, selection, selectionArgs)) {
					ContentValues values = new ContentValues();
					values.put("PID", stockInfo.getCode());
					values.put("TYPE", stockInfo.getName());
					values.put("IP",  stockInfo.getValue());

					db.insert("TB_SERVERIP_LIST", null, values);
					// The transaction is marked successful only when a row is inserted. For a null
					// record or an existing triple it just ends, and the method still returns
					// true.
					db.setTransactionSuccessful();
				}
			}
		}
		catch(Exception e) {
			Log.e(tag, "ServerIPListTable.insertMultiple exception", e);
			result = false;
		}
		finally {
			// The database is closed after each call, so every insert opens it anew.
			db.endTransaction();
			db.close();
		}
        return result;
	}
	
	/**
	 * A null selection returns every row. The result is null, not an empty list, when nothing
	 * matches or the query throws.
	 */
	public ArrayList queryEntries(String selection, String[] selectionArgs)
	{
		Cursor cursor = null;
		SQLiteDatabase db = null;
		ArrayList result = null;

		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("TB_SERVERIP_LIST");
			db = dbHelper.getReadableDatabase();

			cursor = qb.query(db, null, selection, selectionArgs, null, null, null);

			// moveToFirst returns false on an empty cursor, which is how "no match" is detected
			// here.
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}

			result = new ArrayList();
			int count = cursor.getCount();
			for (int i = 0; i < count; ++i) {
				result.add(readEntry(cursor));
				cursor.moveToNext();
			}
		}
		catch(Exception e) {
			Log.e(tag, "ServerIPListTable.query exception", e);
			result = null;
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return result;
	}
	
	/**
	 * Matches on PID alone, whatever the TYPE and IP. A failure to open or query gives false.
	 */
	public boolean hasEntryForPid(String pid)
	{
		SQLiteDatabase db = null;
		boolean result = false;

		String selection = "PID = ? ";
		String[] selectionArgs = new String[] {pid};

		try {
			db = dbHelper.getReadableDatabase();
			result = exists(db, selection, selectionArgs);
		}
		catch(Exception e) {
			e.printStackTrace();
			result = false;
		}
		finally {
			if (db != null) {
				db.close();
			}
		}

		return result;
	}
	
	/**
	 * The caller passes an open database and keeps responsibility for closing it; only the cursor
	 * is closed here. A query error is reported as false, the same as no match.
	 */
	public boolean exists(SQLiteDatabase db, String selection, String[] selectionArgs)
	{
		Cursor cursor = null;
		boolean result = false;

		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("TB_SERVERIP_LIST");

			cursor = qb.query(db, null, selection, selectionArgs, null, null, null);

			if (cursor == null || !cursor.moveToFirst()) {
				return false;
			}

			result = true;
		}
		catch(Exception e) {
			Log.e(tag, "ServerIPListTable.hasRecord exception", e);
			result = false;
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}
// ==============================================================================
// Internal method definition
// ==============================================================================
	public TimedRecord readEntry(Cursor cursor)
	{	
		TimedRecord result = new TimedRecord();
		// The row _id is stored through setTimestamp, so in records read here that field holds the
		// row id.
		result.setTimestamp(cursor.getInt(cursor.getColumnIndex("_id")));
		result.setCode(cursor.getString(cursor.getColumnIndex("PID")));
		result.setName(cursor.getString(cursor.getColumnIndex("TYPE")));
		result.setValue(cursor.getString(cursor.getColumnIndex("IP")));

		return result;
	}
}
