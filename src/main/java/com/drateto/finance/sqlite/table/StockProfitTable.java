package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drateto.finance.sqlite.record.PositionRecord;
import com.drateto.finance.sqlite.util.Logger;

import java.util.List;

/**
 * Stores PositionRecord rows in TB_STOCK_PROFIT. Every value, including amounts and prices, is
 * kept as text.
 */
public class StockProfitTable extends BaseTable
{
// ==============================================================================
// Static variable definition
// ==============================================================================
	private static boolean initialized = false;

// ==============================================================================
// Override methods
// ==============================================================================
	@Override
	public Object readAsObject(Cursor cursor) {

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
	public boolean ensureInitialized()
	{
		// The flag is static and shared by all instances. It is set only on success, so a failure
		// is retried.
		if (initialized) {
			return true;
		}

		initialized = super.ensureInitialized();
		return initialized;
	}

	@Override
	public boolean createTable(SQLiteDatabase db)
	{
		Log.i(tag, tag + " TABLE TB_STOCK_PROFIT onCreate");
		boolean result = false;

		try {
			// calculate_type, product_name, product_id, product_type, stock_amount, profit and
			// profit_rate are NOT NULL, so a record missing any of them is not stored. The
			// closed_* defaults apply only when those columns are left out of an insert.
			db.execSQL("CREATE TABLE IF NOT EXISTS TB_STOCK_PROFIT ("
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
					+ "closed_netProfit text default 0);");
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
			if(findTable(db, "TB_STOCK_PROFIT") != -1) {
				migrateTable(db);
			}
			else {
				createTable(db);
			}
		}
		
		return true;
	}

	@Override
	protected long insertAll(SQLiteDatabase db, List dataList) {
		int nCount = dataList.size();
		long nResult = -1;
		// Each record is inserted in its own transaction, so one failure does not undo earlier
		// rows. Only the last insert's result is returned.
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
		return nResult;
	}
// ==============================================================================
// Interface definition
// ==============================================================================


	public ContentValues toContentValues(Object obj) {
		ContentValues data = new ContentValues();

		if (obj != null) {
			// A null record gives empty values. A type other than PositionRecord throws
			// ClassCastException.
			PositionRecord positionRecord = (PositionRecord) obj;

			data = new ContentValues();
			// Every column is always put, so a null getter stores NULL and overrides the
			// closed_total_cost and closed_netProfit defaults.
			data.put("calculate_type", positionRecord.getCalculateType());
			data.put("product_name", positionRecord.getProductName());
			data.put("product_id", positionRecord.getProductId());
			data.put("product_type", positionRecord.getProductType());
			data.put("stock_amount", positionRecord.getStockAmount());
			data.put("current_price", positionRecord.getCurrentPrice());
			data.put("cost_price", positionRecord.getCostPrice());
			data.put("profit", positionRecord.getProfit());
			data.put("profit_rate", positionRecord.getProfitRate());
			data.put("close_date", positionRecord.getCloseDate());
			data.put("close_price", positionRecord.getClosePrice());
			data.put("total_cost_price", positionRecord.getTotalCostPrice());
			data.put("stocks_net_value", positionRecord.getStocksNetValue());
			data.put("price", positionRecord.getPrice());
			data.put("closed_total_cost", positionRecord.getClosedTotalCost());
			data.put("closed_netProfit", positionRecord.getClosedNetProfit());
		}

		return data;
	}

// ==============================================================================
// Internal method definition
// ==============================================================================
	public PositionRecord readRecord(Cursor cursor)
	{	
		PositionRecord result = new PositionRecord();
		// Names here must match the CREATE TABLE columns exactly. getColumnIndex returns -1 for an
		// unknown name, and reading that index fails.
		result.setIndex(cursor.getInt(cursor.getColumnIndex("_id")));
		result.setCalculateType(cursor.getString(cursor.getColumnIndex("calculate_type")));
		result.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
		result.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
		result.setProductType(cursor.getString(cursor.getColumnIndex("product_type")));
		result.setStockAmount(cursor.getString(cursor.getColumnIndex("stock_amount")));
		result.setCurrentPrice(cursor.getString(cursor.getColumnIndex("current_price")));
		result.setCostPrice(cursor.getString(cursor.getColumnIndex("cost_price")));
		result.setProfit(cursor.getString(cursor.getColumnIndex("profit")));
		result.setProfitRate(cursor.getString(cursor.getColumnIndex("profit_rate")));
		result.setCloseDate(cursor.getString(cursor.getColumnIndex("close_date")));
		result.setClosePrice(cursor.getString(cursor.getColumnIndex("close_price")));
		result.setTotalCostPrice(cursor.getString(cursor.getColumnIndex("total_cost_price")));
		result.setStocksNetValue(cursor.getString(cursor.getColumnIndex("stocks_net_value")));
		result.setPrice(cursor.getString(cursor.getColumnIndex("price")));
		result.setClosedTotalCost(cursor.getString(cursor.getColumnIndex("closed_total_cost")));
		result.setClosedNetProfit(cursor.getString(cursor.getColumnIndex("closed_netProfit")));
		return result;
	}

}
