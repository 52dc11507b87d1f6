/*
 * Wraps one SQLiteDatabase that is opened through DbOpenHelper with caller-supplied create and
 * upgrade SQL, and offers insert, delete, update and query on it. open must come first, because it
 * alone creates the helper; the write methods then reopen the database whenever it is null or
 * read-only. An optional DatabaseUpgrader is kept in a package-visible field that DbOpenHelper
 * reads during upgrades. close releases both the database and the helper and sets them to null.
 */
package com.drateto.finance.sqlite.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.drateto.finance.sqlite.encrypt.DatabaseUpgrader;

public class DbManager {
	private Context context;
	protected DbOpenHelper helper;
	protected SQLiteDatabase database;
	
	private String dbName;
	private String[] upgradeSqls;
	private String[] createSqls;

	/**
	 * Read by DbOpenHelper.onUpgrade. When set, it replaces the helper's built-in handling for
	 * each version.
	 */
	DatabaseUpgrader listener;

	public DbManager(Context context) {
		this.context = context;
	}

	public DbManager(Context context, DatabaseUpgrader listener) {
		this(context);
		this.listener = listener;
	}

	public boolean open(String dbName, String upgradeSql, String createSql) {
		// Schema version 8 is the default for this overload and the array overload.
		return open(dbName, upgradeSql, createSql, 8);
	}

	public boolean open(String dbName, String upgradeSql, String createSql, int version) {
		return openDatabase(dbName, version, new String[] { upgradeSql }, new String[] { createSql });
	}

	public boolean open(String dbName, String[] upgradeSqls, String[] createSqls) {
		return openDatabase(dbName, 8, upgradeSqls, createSqls);
	}

	/**
	 * Records the SQL, builds the helper and opens the database. A version of zero or less selects
	 * the helper constructor that is fixed at version 8.
	 */
	private boolean openDatabase(String dbName, int version, String[] upgradeSqls, String[] createSqls) {
		this.dbName = dbName;
		this.upgradeSqls = upgradeSqls;
		this.createSqls = createSqls;

		if (version > 0)
			helper = new DbOpenHelper(this, context, dbName, upgradeSqls, createSqls, null, version);
		else
			helper = new DbOpenHelper(this, context, dbName, upgradeSqls, createSqls, null);

		// If the writable open fails, the database is opened read-only instead; the write methods
		// later try to reopen it writable.
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			database = helper.getReadableDatabase();
		}

		// The create SQL runs on every open, not only for a new file, so each statement must
		// succeed on an existing schema, for example CREATE TABLE IF NOT EXISTS.
		this.helper.onCreate(this.database);
		return this.database != null;
	}

	public long insert(String tableName, String nullableKey, ContentValues values) {
		long result = -1;
		if ((database == null) || database.isReadOnly()) {
			database = helper.getWritableDatabase();
			if (database == null) {
				Log.e("DBContentProvider", "No wirtable Database..");
				return result;
			}
		}

		// Null or empty values return -1 without touching the database.
		if (values == null || values.size() == 0) {
			return result;
		}

		result = database.insert(tableName, nullableKey, values);

		return result;
	}

	public long delete(String table, String whereClause, String[] whereArgs) {
		if ((database == null) || database.isReadOnly()) {
			database = helper.getWritableDatabase();
			if (database == null) {
				Log.e("DBContentProvider-delete", "No wirtable Database..");
				return 0;
			}
		}

		long deletedCount = database.delete(table, whereClause, whereArgs);

		return deletedCount;
	}

	public int update(String tableName, ContentValues values, String whereClause, String[] selectionArgs) {
		if ((database == null) || database.isReadOnly()) {
			database = helper.getWritableDatabase();
			if (database == null) {
				Log.e("DBContentProvider-update", "No writable database.");
				return 0;
			}
		}

		int updatedCount = database.update(tableName, values, whereClause, selectionArgs);

		return updatedCount;
	}

	/**
	 * The query is built through SQLiteQueryBuilder over tableName, and a read-only database is
	 * accepted here.
	 */
	public Cursor query(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy, String orderBy) {
		Cursor c = null;
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(tableName);

		if (database == null) {
			database = helper.getReadableDatabase();
			if (database == null) {
				Log.e("DBContentProvider-query", "No readable database.");
				return c;
			}
		}

		// A non-empty cursor is returned positioned on its first row; an empty one stays before
		// the first row.
		c = qb.query(database, columns, selection, selectionArgs, null, null, orderBy);
		if (c.getCount() > 0)
			c.moveToFirst();
		return c;
	}

	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}

		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	/**
	 * Also returns true before open has been called.
	 */
	public boolean isClosed() {
		return database == null || !database.isOpen();
	}
}
