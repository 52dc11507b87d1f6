package com.drateto.finance.sqlite;

import android.content.Context;

public class SQLiteHelperFactory {

	/**
	 * Builds a new helper on every call, and returns null for any other type. The lock covers
	 * construction only.
	 */
	public static synchronized BaseDatabase getHelper(Context context, SQLiteHelperFactory$Database type) {
		BaseDatabase result = null;
		
		if(type == SQLiteHelperFactory$Database.DratetoDatabase) {
			result = new DratetoDatabase(context);
		} else if(type == SQLiteHelperFactory$Database.FinanceDatabase) {
			result = new FinanceDatabaseHelper(context);
		} else if(type == SQLiteHelperFactory$Database.SearchDatabase) {
			result = new SearchDatabase(context);
		}
		
		return result;
	}
}
