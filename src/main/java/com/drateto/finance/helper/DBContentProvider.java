/*
 * Stores and reads stock-profit rows in SQLite for other components through the ContentResolver.
 * onCreate opens the database through DatabaseHelper; query builds its SELECT with
 * SQLiteQueryBuilder over the helper's readable database, while insert, delete and update share
 * the database field, reopening it for writing whenever it is missing, closed or read-only. Insert
 * and delete close that database after writing, so the next write reopens it, and every write that
 * changes rows notifies observers. The write methods are synchronized on the provider; query is
 * not.
 */
package com.drateto.finance.helper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.drateto.finance.sqlite.table.StockProfitTable;

import java.util.HashMap;

/**
 * Serves only table TB_STOCK_PROFIT in drateto.investdb. No Uri is matched, so every Uri reaches
 * this table.
 */
public class DBContentProvider extends ContentProvider {

	private SQLiteDatabase database;
	
	private DatabaseHelper helper;
	
	private String createSql = StockProfitTable.CREATE_SQL;

	/**
	 * Maps each of the 14 public column names to itself; with a projection map set, the builder
	 * resolves requested columns through it, and a null projection selects the mapped columns.
	 */
	private static HashMap projectionMap = new HashMap();

	static {

		projectionMap.put("_id", "_id");

		projectionMap.put("calculate_type", "calculate_type");

		projectionMap.put("product_id", "product_id");

		projectionMap.put("product_name", "product_name");

		projectionMap.put("product_type", "product_type");

		projectionMap.put("stock_amount", "stock_amount");

		projectionMap.put("current_price", "current_price");

		projectionMap.put("cost_price", "cost_price");

		projectionMap.put("profit", "profit");

		projectionMap.put("profit_rate", "profit_rate");

		projectionMap.put("close_date", "close_date");

		projectionMap.put("close_price", "close_price");

		projectionMap.put("total_cost_price", "total_cost_price");

		projectionMap.put("stocks_net_value", "stocks_net_value");
	}

	@Override
	public boolean onCreate() {
		
		// Falls back to a readable database when opening for writing throws; the provider reports
		// success when either call returned a database.
		helper = new DatabaseHelper(this, getContext(), "drateto.investdb", "TB_STOCK_PROFIT", createSql, null);
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			database = helper.getReadableDatabase();
		}
		
		return (database == null) ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        qb.setTables("TB_STOCK_PROFIT");
        qb.setProjectionMap(projectionMap);
        
        // Uses the helper's readable database rather than the shared field, so it does not depend
        // on whether insert or delete closed that field.
        Cursor c = qb.query(
                helper.getReadableDatabase(),	// The database to query
                projection,	// The columns to return from the query
                selection,	// The columns for the where clause
                selectionArgs,	// The values for the where clause
                null,		// don't group the rows
                null,		// don't filter by row groups
                sortOrder	// The sort order
        );

        // Tells the Cursor what URI to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
	}

	@Override
	public String getType(Uri uri) {
		return StockProfitTable.CONTENT_TYPE;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		Uri result = null;
		// Reopens for writing when the field is unset, closed by an earlier insert or delete, or
		// read-only after onCreate's fallback.
		if (database == null || !database.isOpen() || database.isReadOnly()) {
			database = helper.getWritableDatabase();
			if (database == null) {
				Log.e(DBContentProvider.class.getSimpleName(), "No wirtable Database..");
				return result;
			}
		}

		// Empty values throw ContentValuesEmptyException, a NullPointerException subclass, before
		// anything is written.
		if (values == null || values.size() == 0) {
			throw new ContentValuesEmptyException("Empty value not allow foe insert method in DBContentProvider.");
		} 
		
		// calculate_type is the null-column hack; insert returns -1 on failure, so only a positive
		// row id yields a Uri under CONTENT_URI, for example row 12 gives CONTENT_URI/12, along
		// with a change notification on it.
		long rowID = database.insert("TB_STOCK_PROFIT", "calculate_type", values);
		if(rowID > 0){
			result = ContentUris.withAppendedId(StockProfitTable.CONTENT_URI, rowID);
			getContext().getContentResolver().notifyChange(result, null);
		}
		
		database.close();
		
		return result;
	}
	
	/**
	 * A null selection deletes every row of the table; the return value is the number of rows
	 * removed.
	 */
	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		if (database == null || !database.isOpen() || database.isReadOnly()) {
			database = helper.getWritableDatabase();
			if (database == null) {
				Log.e("SOAPContentProvider", "No wirtable Database..");
				return 0;
			}
		}
		
		// Notifies the Uri when rows are removed, and closes the database like insert does.
		int count = database.delete("TB_STOCK_PROFIT", selection, selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		database.close();
		
		return count;
		
	}


	@Override
	public synchronized int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
        if (database == null || !database.isOpen() || database.isReadOnly()) {
        	database = helper.getWritableDatabase();
            if (database == null) {
                Log.e("SOAPContentProvider-update", "No writable database.");
                return 0;
            }
        }
        // Unlike insert and delete, the database stays open afterwards.
        int count = this.database.update(
        		"TB_STOCK_PROFIT",
                values,
                where,
                whereArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
	}
	
	
	
	/**
	 * Inner non-static class; insert throws it for null or empty values.
	 */
	public class ContentValuesEmptyException extends NullPointerException {
		
		private static final long serialVersionUID = 1L;

		public ContentValuesEmptyException(String message) {
			super(message);
		}
		
	}
	

}
