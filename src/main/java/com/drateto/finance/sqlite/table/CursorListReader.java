/*
 * Turns the rows of a profit cursor into InvestProductDataObjects, keeping only rows whose
 * calculate_type text equals the wanted type; the two public entry points pass "1" or "0" to one
 * shared loop. Text columns are copied as strings, a column the cursor lacks becomes null, and
 * three numeric columns are parsed to double with 0 for anything unparsable. The cursor is moved
 * but not closed, so the caller still owns it.
 */
package com.drateto.finance.sqlite.table;

import android.database.Cursor;

import com.drateto.finance.sqlite.record.InvestProductDataObject;

import java.util.ArrayList;

/**
 * Reads the TB_STOCK_PROFIT rows of a cursor into InvestProductDataObjects: calculate_type "1" the
 * closed (realised) records, "0" the open ones.
 */
public class CursorListReader
{
	public static ArrayList<InvestProductDataObject> readClosedRecords(Cursor cursor)
	{
		return readRecords(cursor, "1");
	}

	public static ArrayList<InvestProductDataObject> readOpenRecords(Cursor cursor)
	{
		return readRecords(cursor, "0");
	}

	private static ArrayList<InvestProductDataObject> readRecords(Cursor cursor, String calculateType)
	{
		ArrayList<InvestProductDataObject> result = new ArrayList<InvestProductDataObject>();
		// A null or empty cursor yields an empty list, never null; moveToFirst also rewinds a
		// cursor that was already read.
		if (cursor == null || !cursor.moveToFirst())
			return result;
		do {
			// In a do-while, continue jumps to the moveToNext test, so skipped rows still advance;
			// a null calculate_type never matches.
			if (!calculateType.equals(text(cursor, "calculate_type")))
				continue;
			InvestProductDataObject item = new InvestProductDataObject();
			item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			item.setCalculateType(calculateType);
			item.setProductName(text(cursor, "product_name"));
			item.setProductId(text(cursor, "product_id"));
			item.setType(text(cursor, "product_type"));
			item.setStockAmount(text(cursor, "stock_amount"));
			item.setCurrPrice(text(cursor, "current_price"));
			item.setCostPrice(text(cursor, "cost_price"));
			item.setProfitAndLoss(text(cursor, "profit"));
			item.setProfitAndLossRate(text(cursor, "profit_rate"));
			item.setClosePositionDate(text(cursor, "close_date"));
			item.setClosePrice(text(cursor, "close_price"));
			item.setTotalCost(text(cursor, "total_cost_price"));
			item.setStocksNetValue(text(cursor, "stocks_net_value"));
			item.setPrice(number(cursor, "price"));
			item.setClosedTotalCost(number(cursor, "closed_total_cost"));
			item.setClosedNetProfit(number(cursor, "closed_netProfit"));
			result.add(item);
		} while (cursor.moveToNext());
		return result;
	}

	private static String text(Cursor cursor, String column)
	{
		int index = cursor.getColumnIndex(column);
		// Index -1 means the cursor lacks the column, so the setters get null instead of an
		// exception.
		return index < 0 ? null : cursor.getString(index);
	}

	private static double number(Cursor cursor, String column)
	{
		try {
			// Null text makes parseDouble throw, caught below, so a missing column or text like
			// "abc" gives 0, while "12.5" gives 12.5.
			return Double.parseDouble(text(cursor, column));
		} catch (Exception e) {
			return 0;
		}
	}
}
