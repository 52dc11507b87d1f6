/*
 * Stores byte arrays and strings by key in the DratetoDatabase helper from SQLiteHelperFactory,
 * which is fetched again on every call. The key-based methods catch any exception, print its stack
 * trace, and return null or false where they return a value. The verify variants read the key back
 * after writing or deleting it. clearTables and checkDelayTransfer act on three databases, and
 * checkDelayTransfer is steered by a SharedPreferences flag.
 */
package com.drateto.finance.sqlite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.drateto.finance.sqlite.BaseDatabase;
import com.drateto.finance.sqlite.DratetoDatabase;
import com.drateto.finance.sqlite.SQLiteHelperFactory;

import java.util.Arrays;

public class SQLiteStorage {
	 /**
	  * Static synchronized, so it shares the class lock with removeAndVerify and saveAndVerify. It
	  * returns null both for a missing key and for any failure.
	  */
	 public static synchronized byte[] loadBytes(Context context, String key) {
		byte[] bytes = null;

		try {
			DratetoDatabase db = (DratetoDatabase) SQLiteHelperFactory.getHelper(context, SQLiteHelperFactory.Database.DratetoDatabase);
			bytes = db.getMap(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bytes;
	}

	/**
	 * True only when the key reads back as null after removal; any exception yields false.
	 */
	public static synchronized boolean removeAndVerify(Context context, String key) {
		try {
			DratetoDatabase db = (DratetoDatabase) SQLiteHelperFactory.getHelper(context, SQLiteHelperFactory.Database.DratetoDatabase);

			db.removeMap(key);

			byte[] storeBuffer = db.getMap(key);
			if (null == storeBuffer) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * True only if putMap reports success and the read-back is non-null and element-wise equal to
	 * value, so a null value always gives false. The helper is closed in finally whether or not
	 * the write succeeded.
	 */
	public static synchronized boolean saveAndVerify(Context context, String key, byte[] value) {
		boolean success = false;
		DratetoDatabase db = null;

		try {
			db = (DratetoDatabase) SQLiteHelperFactory.getHelper(context, SQLiteHelperFactory.Database.DratetoDatabase);

			boolean isOK = db.putMap(key, value);

			if (true == isOK) {
				byte[] storeBuffer = db.getMap(key);

				if (null != storeBuffer) {
					if (true == Arrays.equals(value, storeBuffer)) {
						success = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return success;
	}

	/**
	 * Same lookup as loadBytes, but without the class lock.
	 */
	public static byte[] readBytes(Context context, String key) {
		byte[] bytes = null;

		try {
			DratetoDatabase db = (DratetoDatabase) SQLiteHelperFactory.getHelper(context, SQLiteHelperFactory.Database.DratetoDatabase);
			bytes = db.getMap(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bytes;
	}

	public static void storeBytes(Context context, String key, byte[] value) {
		try {
			DratetoDatabase db = (DratetoDatabase) SQLiteHelperFactory.getHelper(context, SQLiteHelperFactory.Database.DratetoDatabase);
			db.putMap(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeKey(Context context, String key) {
		try {
			DratetoDatabase db = (DratetoDatabase) SQLiteHelperFactory.getHelper(context, SQLiteHelperFactory.Database.DratetoDatabase);
			db.removeMap(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes nothing: it returns what hasTelMapAccount reports for the key and value pair, or
	 * false on an exception.
	 */
	public static boolean putString(Context context, String key, String value) {
		boolean success = false;

		try {
			DratetoDatabase db = (DratetoDatabase) SQLiteHelperFactory.getHelper(context, SQLiteHelperFactory.Database.DratetoDatabase);
			success = db.hasTelMapAccount(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	public static String loadString(Context context, String key) {
		String account = null;

		try {
			DratetoDatabase db = (DratetoDatabase) SQLiteHelperFactory.getHelper(context, SQLiteHelperFactory.Database.DratetoDatabase);
			account = db.getTelMapAccount(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return account;
	}

	/**
	 * Resets TB_CUSTOM_LIST, SEARCH and MAP in that order. Exceptions are not caught here, so a
	 * failure reaches the caller and leaves the later tables untouched.
	 */
	public static void clearTables(final Context context) {
		{
			BaseDatabase db = SQLiteHelperFactory.getHelper(context, SQLiteHelperFactory.Database.FinanceDatabase);
			db.resetTable("TB_CUSTOM_LIST");
		}

		{
			BaseDatabase db = SQLiteHelperFactory.getHelper(context, SQLiteHelperFactory.Database.SearchDatabase);
			db.resetTable("SEARCH");
		}

		{
			BaseDatabase db = SQLiteHelperFactory.getHelper(context, SQLiteHelperFactory.Database.DratetoDatabase);
			db.resetTable("MAP");
		}
	}

	/**
	 * Reruns onUpgrade from one version below the current one inside a transaction, e.g.
	 * onUpgrade(db, 4, 5) at version 5. If onUpgrade throws, setTransactionSuccessful is skipped
	 * and endTransaction rolls the changes back.
	 */
	private static void upgradeDatabase(BaseDatabase dbHelper) {
		SQLiteDatabase db = null;

		try {
			db = dbHelper.getWritableDatabase();

			db.beginTransaction();

			dbHelper.onUpgrade(db, dbHelper.getVersion() - 1, dbHelper.getVersion());

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != db) {
				db.endTransaction();
			}
			closeQuietly(db);
		}
	}

	private static void closeQuietly(SQLiteDatabase db) {
		if (null != db && true == db.isOpen()) {
			db.close();
		}
	}

	/**
	 * With the flag unset, enableUpdate false sets delay.transfer and true enables encryption;
	 * both then clear the tables. With the flag set and enableUpdate true, encryption is enabled,
	 * all three databases are upgraded and the flag is cleared. With the flag set and false,
	 * nothing happens. So a call with false followed by one with true first clears, then upgrades.
	 */
	public static void checkDelayTransfer(final Context context, final boolean enableUpdate) {
		if (Logger.isLogEnabled()) {
			Logger.log(">>>>> checkDelayTransferEncrypt() <<<<<");
		}

		SharedPreferences preference = context.getSharedPreferences("com.drateto.finace.app.DataSetting", Context.MODE_PRIVATE);
		boolean delayModed = false;

		try {
			delayModed = preference.getBoolean("delay.transfer", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (false == delayModed) {
			if (false == enableUpdate) {
				preference.edit() //
						.putBoolean("delay.transfer", true) //
						.commit();
			} else {
				StorageInfo.getInstance().enableEncrypt = true;
			}

			clearTables(context);
		} else if (true == enableUpdate) {
			if (Logger.isLogEnabled()) {
				Logger.log(">>>>> Force database upgrade start!!");
			}

			StorageInfo.getInstance().enableEncrypt = true;

			{
				BaseDatabase db = SQLiteHelperFactory.getHelper(context,
						SQLiteHelperFactory.Database.FinanceDatabase);
				upgradeDatabase(db);
			}

			{
				BaseDatabase db = SQLiteHelperFactory.getHelper(context,
						SQLiteHelperFactory.Database.SearchDatabase);
				upgradeDatabase(db);
			}

			{
				BaseDatabase db = SQLiteHelperFactory.getHelper(context,
						SQLiteHelperFactory.Database.DratetoDatabase);
				upgradeDatabase(db);
			}

			preference.edit() //
					.putBoolean("delay.transfer", false) //
					.commit();
            preference.edit() //
                    .remove("delay.transfer") //
                    .commit();
		}
	}
}
