/*
 * Builds a new database helper for the requested Database value on each call; nothing is cached,
 * so two calls return two helpers, and a null type returns null.
 */
package com.drateto.finance.sqlite;

import android.content.Context;

public class SQLiteHelperFactory {

	public enum Database {
		DratetoDatabase, FinanceDatabase, SearchDatabase
	}

	public static synchronized BaseDatabase getHelper(Context context, Database type) {
		BaseDatabase result = null;
		
		if(type == Database.DratetoDatabase) {
			result = new DratetoDatabase(context);
		} else if(type == Database.FinanceDatabase) {
			result = new FinanceDatabaseHelper(context);
		} else if(type == Database.SearchDatabase) {
			result = new SearchDatabase(context);
		}
		
		return result;
	}
}
