package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.drateto.finance.sqlite.record.FeeSettings;

public class CursorRecordReader
{
	public static ContentValues emptyValues = new ContentValues();
	public static FeeSettings readRecordByIndex(Cursor cursor)
	{
		FeeSettings feeSettings = new FeeSettings();

		// A null or empty cursor yields a default FeeSettings.
		if (cursor == null || cursor.getCount() == 0) {
			return feeSettings;
		} else {
			if (!cursor.isFirst()) {
				cursor.moveToFirst();
			}

			final int count = cursor.getCount();
			for (int i = 0; i < count; ++i) {
				// Columns are read by name (the table's first column is its _id). Each row
				// overwrites the previous one, so the last row wins.
				feeSettings.setCommissionRate(cursor.getString(cursor.getColumnIndexOrThrow("charge")));
				feeSettings.setMinCommission(cursor.getString(cursor.getColumnIndexOrThrow("charge_discount")));
				feeSettings.setTaxRate(cursor.getString(cursor.getColumnIndexOrThrow("charge_trade_rate")));
				feeSettings.setTransferFee(cursor.getString(cursor.getColumnIndexOrThrow("charge_loan_rate")));
				
				cursor.moveToNext();
			}
		}

		return feeSettings;
	}
	
}
