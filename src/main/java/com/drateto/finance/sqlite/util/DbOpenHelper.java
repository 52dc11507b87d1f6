/*
 * Runs a caller-supplied list of CREATE statements and, on a version change, either a
 * DatabaseUpgrader taken from the owning DbManager or a built-in step for version 2, then runs the
 * create list again. DbManager also calls onCreate directly after each open.
 */
package com.drateto.finance.sqlite.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
	final DbManager manager;
	
	private String dbName;
	private String[] upgradeSqls;
	private String[] createSqls;
	
	public DbOpenHelper(DbManager manager, Context context, String dbName, String[] upgradeSqls, String[] createSqls, SQLiteDatabase.CursorFactory factory) {
        // This constructor always uses schema version 8.
        super(context, dbName, factory, 8);
        this.manager = manager;
        this.dbName = dbName;
        this.createSqls = createSqls;
        this.upgradeSqls = upgradeSqls;
    }
	
	public DbOpenHelper(DbManager manager, Context context, String dbName, String[] upgradeSqls, String[] createSqls, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
        this.manager = manager;
        this.dbName = dbName;
        this.createSqls = createSqls;
        this.upgradeSqls = upgradeSqls;
    }

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Statements run in array order, so a statement that depends on an earlier table must come
		// after it.
		for (int i = 0; i < createSqls.length; i++) {
			if (Logger.isLogEnabled())
				Logger.log("[DatabaseManager] Create Database : " + createSqls[i]);
			database.execSQL(createSqls[i]);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		if (Logger.isLogEnabled())
			Logger.log("[DatabaseManager] Upgrade Database to version " + newVersion);
		// A null or empty upgrade list skips the whole upgrade, including the re-create below.
		if ((upgradeSqls == null) || (upgradeSqls.length == 0))
			return;

		// Without a listener, only an upgrade to version 2 does anything: it drops two tables,
		// which onCreate then rebuilds. Other versions just re-run the create list.
		if (manager.listener == null) {
			switch (newVersion) {
			case 2:
				database.execSQL("DROP TABLE IF EXISTS TB_STOCK_PROFIT");
				database.execSQL("DROP TABLE IF EXISTS TB_STOCK_TTS");
				break;
			}
		} else
			manager.listener.onUpgrade(database, oldVersion, newVersion);

		onCreate(database);
	}

}
