/*
 * Maps position records to and from an SQLite table of profit figures kept as text, and plugs its
 * setup, upgrade and bulk insert into BaseTable. The schema, content Uri and MIME type are exposed
 * as public constants beside the table logic. insertRecords runs each PositionRecord through
 * toContentValues, and readRow and readRecord turn a cursor row back into a PositionRecord with
 * the same pairing. A static flag remembers a successful ensureTable for all instances in the
 * process.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.drateto.finance.sqlite.record.PositionRecord;
import com.drateto.finance.sqlite.util.Logger;

import java.util.List;

public class StockProfitTable extends BaseTable
{
// ==============================================================================
// Static variable definition
// ==============================================================================
	private static boolean initialized = false;
	/** What DBContentProvider reports for this table, and the base of each inserted row's Uri. */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.drateto.stock_profit";
	public static final Uri CONTENT_URI = Uri.parse("content://dbcontentprovider/TB_STOCK_PROFIT");
	/** The table, as createTable and DBContentProvider create it. */
	public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS TB_STOCK_PROFIT ("
					+ "_id integer primary key autoincrement,"
					+ "calculate_type text not null,"
					+ "product_name text not null,"
					+ "product_id text not null,"
					+ "product_type text not null,"
					+ "stock_amount text not null,"
					+ "current_price text,"
					+ "cost_price text,"
					+ "profit text not null,"
					+ "profit_rate text not null,"
					+ "close_date text,"
					+ "close_price text,"
					+ "total_cost_price text,"
					+ "stocks_net_value text,"
					+ "price text,"
					+ "closed_total_cost text default 0,"
					+ "closed_netProfit text default 0);";

// ==============================================================================
// Override methods
// ==============================================================================
	@Override
	public Object readRow(Cursor cursor) {

		return readRecord(cursor);
	}

	public StockProfitTable(SQLiteOpenHelper helper, String tag, int version)
	{
		super(helper, tag, version);
	}

	@Override
	public String getTableName()
	{
		return "TB_STOCK_PROFIT";
	}

	@Override
	public boolean ensureTable()
	{
		// Static, so one successful setup serves every instance; a failed one leaves it false for
		// a retry on the next call.
		if (initialized) {
			return true;
		}

		initialized = super.ensureTable();
		return initialized;
	}

	@Override
	public boolean createTable(SQLiteDatabase db)
	{
		Log.i(tag, tag + " TABLE TB_STOCK_PROFIT onCreate");
		boolean result = false;

		try {
			// Seven columns are NOT NULL: calculate_type, product_name, product_id, product_type,
			// stock_amount, profit and profit_rate. The others may be NULL, and only
			// closed_total_cost and closed_netProfit have a default, 0.
			db.execSQL(CREATE_SQL);
			result = true;
		}
		catch(Exception ex) {
			Log.e(tag, "TBStockProfitTable.onCreate exception", ex);
			result = false;	
		}

		return result;
	}
	
	@Override
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.i(tag, tag + " TABLE TB_STOCK_PROFIT onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);

		// migrate the existing table, or create it when it is missing
		if(oldVersion < 8) {
			// Upgrades from version 8 or later skip this block. True is returned without checking
			// what migrateTable or createTable did.
			if(getRecordCount(db, "TB_STOCK_PROFIT") != -1) {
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
		// Each record gets its own transaction. A PositionRecord whose code, name, value, extra,
		// memo, status or category is null breaks a NOT NULL column, so that one insert fails
		// while the others still go in.
		for (int i=0; i<nCount; i ++) {
			ContentValues cv = toContentValues((PositionRecord) dataList.get(i));
			try {
				db.beginTransaction();
				nResult = db.insert("TB_STOCK_PROFIT", null, cv);// 新增一筆資料
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
				if (Logger.isLogEnabled()) {
					Logger.log("TB_STOCK_PROFIT"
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
		// A null argument yields an empty ContentValues, which fails the NOT NULL columns if
		// inserted.
		ContentValues data = new ContentValues();

		if (obj != null) {
			PositionRecord positionRecord = (PositionRecord) obj;

			data = new ContentValues();
			// Every column is always put, so a null getter stores NULL and overrides the
			// closed_total_cost and closed_netProfit defaults. Mapping is code to calculate_type, name
			// to product_name, value to product_id, extra to product_type, memo to stock_amount,
			// remark to current_price, tag to cost_price, status to profit, category to profit_rate,
			// quantity to close_date, total to close_price, fee to total_cost_price, tax to
			// stocks_net_value, netValue to closed_total_cost and source to closed_netProfit;
			// readRecord reverses it.
			data.put("calculate_type", positionRecord.getCode());
			data.put("product_name", positionRecord.getName());
			data.put("product_id", positionRecord.getValue());
			data.put("product_type", positionRecord.getExtra());
			data.put("stock_amount", positionRecord.getMemo());
			data.put("current_price", positionRecord.getRemark());
			data.put("cost_price", positionRecord.getTag());
			data.put("profit", positionRecord.getStatus());
			data.put("profit_rate", positionRecord.getCategory());
			data.put("close_date", positionRecord.getQuantity());
			data.put("close_price", positionRecord.getTotal());
			data.put("total_cost_price", positionRecord.getFee());
			data.put("stocks_net_value", positionRecord.getTax());
			// price is the one column filled from the getter of the same name.
			data.put("price", positionRecord.getPrice());
			data.put("closed_total_cost", positionRecord.getNetValue());
			data.put("closed_netProfit", positionRecord.getSource());
		}

		return data;
	}

// ==============================================================================
// Internal method definition
// ==============================================================================
	public PositionRecord readRecord(Cursor cursor)
	{	
		PositionRecord result = new PositionRecord();
		// _id goes into the record's index. Every other column is read back as a string into the
		// field that toContentValues took it from, so the cursor must be on a row that has all
		// these columns.
		result.setIndex(cursor.getInt(cursor.getColumnIndex("_id")));
		result.setCode(cursor.getString(cursor.getColumnIndex("calculate_type")));
		result.setName(cursor.getString(cursor.getColumnIndex("product_name")));
		result.setValue(cursor.getString(cursor.getColumnIndex("product_id")));
		result.setExtra(cursor.getString(cursor.getColumnIndex("product_type")));
		result.setMemo(cursor.getString(cursor.getColumnIndex("stock_amount")));
		result.setRemark(cursor.getString(cursor.getColumnIndex("current_price")));
		result.setTag(cursor.getString(cursor.getColumnIndex("cost_price")));
		result.setStatus(cursor.getString(cursor.getColumnIndex("profit")));
		result.setCategory(cursor.getString(cursor.getColumnIndex("profit_rate")));
		result.setQuantity(cursor.getString(cursor.getColumnIndex("close_date")));
		result.setTotal(cursor.getString(cursor.getColumnIndex("close_price")));
		result.setFee(cursor.getString(cursor.getColumnIndex("total_cost_price")));
		result.setTax(cursor.getString(cursor.getColumnIndex("stocks_net_value")));
		result.setPrice(cursor.getString(cursor.getColumnIndex("price")));
		result.setNetValue(cursor.getString(cursor.getColumnIndex("closed_total_cost")));
		result.setSource(cursor.getString(cursor.getColumnIndex("closed_netProfit")));
		return result;
	}

}
