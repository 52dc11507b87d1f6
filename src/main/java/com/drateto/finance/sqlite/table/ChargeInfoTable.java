/*
 * Keeps one SQLite table of four fee settings, all stored as text, and plugs its setup, upgrade
 * and record conversion into BaseTable's hooks. createTable builds the table with a default value
 * for each fee column. upgradeTable migrates or creates the table for databases older than version
 * 8. insertRecords runs each OrderRecord through toContentValues and inserts it, and readRow and
 * readRecord turn a cursor row back into an OrderRecord with the same field-to-column pairing. A
 * static flag remembers a successful ensureTable for all instances in the process.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateto.finance.sqlite.record.OrderRecord;
import com.drateto.finance.sqlite.util.Logger;

import java.util.List;

public class ChargeInfoTable extends BaseTable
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

	public ChargeInfoTable(SQLiteOpenHelper helper, String tag, int version)
	{
		super(helper, tag, version);
	}

	@Override
	public String getTableName()
	{
		return "TB_CHARGE_INFO";
	}

	@Override
	public boolean ensureTable()
	{
		// The flag is static, so once any instance has set up the table, later calls on any
		// instance return true without touching the database; a failed setup leaves it false, so
		// the next call tries again.
		if (initialized) {
			return true;
		}

		initialized = super.ensureTable();
		return initialized;
	}

	@Override
	public boolean createTable(SQLiteDatabase db)
	{
		Log.i(tag, tag + " TABLE TB_CHARGE_INFO onCreate");
		boolean result = false;

		try {
			// Each fee column is TEXT with its own default, so a row inserted without a value for
			// a column gets that default.
			db.execSQL("CREATE TABLE IF NOT EXISTS TB_CHARGE_INFO ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "charge TEXT DEFAULT 0.001425,"
					+ "charge_discount TEXT DEFAULT 10.0,"
					+ "charge_trade_rate TEXT DEFAULT 0.003,"
					+ "charge_loan_rate TEXT DEFAULT 0.0008);");
			result = true;
		}
		catch(Exception ex) {
			Log.e(tag, "TBChargeTable.onCreate exception", ex);
			result = false;	
		}

		return result;
	}
	
	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.i(tag, tag + " TABLE TB_CHARGE_INFO onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);

		// migrate the existing table, or create it when it is missing
		if(oldVersion < 8) {
			// Upgrades from version 8 or later skip this block and leave the table as it is. True
			// is returned without checking what migrateTable or createTable did.
			if(getRecordCount(db, "TB_CHARGE_INFO") != -1) {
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
		// Each record gets its own transaction, so a failed row does not undo the rows inserted
		// before it.
		for (int i=0; i<nCount; i ++) {
			ContentValues cv = toContentValues((OrderRecord) dataList.get(i));
			try {
				db.beginTransaction();
				nResult = db.insert("TB_CHARGE_INFO", null, cv);// 新增一筆資料
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
				if (Logger.isLogEnabled()) {
					Logger.log("TB_CHARGE_INFO"
							+ " table insert encrypt data exception!");
				}
			} finally {
				db.endTransaction();
			}
		}
		// Only the last insert's result comes back: its new row id, or -1 when that insert failed
		// or the list was empty.
		return nResult;
	}
// ==============================================================================
// Interface definition
// ==============================================================================


	//	datatype string
	//	charge 手續費
	//	charge_discount 手續費折數
	//	charge_trade_rate 交易稅
	//	charge_loan_rate 借券賣出手續費
	public ContentValues toContentValues(Object obj) {
		// A null argument yields an empty ContentValues. Otherwise code goes to charge, name to
		// charge_discount, value to charge_trade_rate and extra to charge_loan_rate. All four are
		// always put, so a null getter stores NULL instead of the column default.
		ContentValues data = new ContentValues();

		if (obj != null) {
			OrderRecord record = (OrderRecord) obj;

			data = new ContentValues();
			data.put("charge", record.getCode());
			data.put("charge_discount", record.getName());
			data.put("charge_trade_rate", record.getValue());
			data.put("charge_loan_rate", record.getExtra());
		}

		return data;
	}

// ==============================================================================
// Internal method definition
// ==============================================================================
	public OrderRecord readRecord(Cursor cursor)
	{
		// The cursor must already sit on a row with these columns. This reverses toContentValues
		// and also copies _id into the record's index.
		OrderRecord result = new OrderRecord();
		result.setIndex(cursor.getInt(cursor.getColumnIndex("_id")));
		result.setCode(cursor.getString(cursor.getColumnIndex("charge")));
		result.setName(cursor.getString(cursor.getColumnIndex("charge_discount")));
		result.setValue(cursor.getString(cursor.getColumnIndex("charge_trade_rate")));
		result.setExtra(cursor.getString(cursor.getColumnIndex("charge_loan_rate")));
		return result;
	}

}
