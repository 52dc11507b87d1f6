/*
 * Stores rows keyed by pid and uid in the CA and FSCA tables, key/value bytes in MAP,
 * pid-to-account entries in TelMapAccountTable and pin rows in WATCH_PIN_TABLE, all in
 * drateto.sqlite at version 15. Most public methods follow one pattern: fetch and cast the table
 * by name, call ensureTable, pass arguments through StorageCipher, then call the table and decrypt
 * what comes back. FSCA, MAP, TelMapAccountTable and WATCH_PIN_TABLE calls pass encrypted keys so
 * they compare against the encrypted values the writers stored, while the CA methods pass pid and
 * uid as given. getCaRecord and getFscaRecord open a readable database and close it and their
 * cursor before returning.
 */
package com.drateto.finance.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drateto.finance.sqlite.table.BaseTable;
import com.drateto.finance.sqlite.table.CaTable;
import com.drateto.finance.sqlite.table.FscaTable;
import com.drateto.finance.sqlite.table.MapTable;
import com.drateto.finance.sqlite.table.TelMapAccountTable;
import com.drateto.finance.sqlite.table.WatchPinTable;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.finance.sqlite.util.StorageCipher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class DratetoDatabase extends BaseDatabase {

	/**
	 * Version 15 here must stay equal to the 15 passed to every table in newTable.
	 */
	public DratetoDatabase(Context context) {
		super(context, "drateto.sqlite", null, 15);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		if (Logger.isLogEnabled()) {
			Logger.log("===========> DratetoDatabase onCreate() <============");
		}

		createTable(database, "CA");
		createTable(database, "FSCA");
		createTable(database, "MAP");
		createTable(database, "TelMapAccountTable");
		createTable(database, "WATCH_PIN_TABLE");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		if (Logger.isLogEnabled()) {
			Logger.log("drateto.sqlite onUpgrade(" + oldVersion + "," + newVersion + ")");
		}

		upgradeTable(database, "CA", oldVersion, newVersion);
		upgradeTable(database, "FSCA", oldVersion, newVersion);
		upgradeTable(database, "MAP", oldVersion, newVersion);
		upgradeTable(database, "TelMapAccountTable", oldVersion, newVersion);
		upgradeTable(database, "WATCH_PIN_TABLE", oldVersion, newVersion);
	}

	/**
	 * Returns null when the table is unavailable, when queryRecord yields no cursor, or when an
	 * exception occurs before mapping. pid and uid go to queryRecord as given, without
	 * StorageCipher.
	 */
	public HashMap getCaRecord(String pid, String uid) {
		HashMap map = null;
		Cursor cursor = null;
		SQLiteDatabase database = null;
		CaTable table = (CaTable) getTable("CA");
		if (table != null && table.ensureTable()) {
			try {
				database = this.getReadableDatabase();
				cursor = table.queryRecord(database, pid, uid);
				if (cursor != null) {
					map = toCaMap(table, cursor);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}

				if (database != null) {
					database.close();
				}
			}

		}
		return map;
	}

	/**
	 * CA_PRIVATE_KEY is stored as bytes and goes through decryptBytes; every other column goes
	 * through decryptString. Values are read at whatever position queryRecord left the cursor.
	 */
	private HashMap toCaMap(CaTable table, Cursor cursor) {
		HashMap map = new HashMap();
		map.put("PID", StorageCipher.decryptString(table.getPid(cursor)));
		map.put("UID", StorageCipher.decryptString(table.getUid(cursor)));
		map.put("CA_CN", StorageCipher.decryptString(table.getCaCn(cursor)));
		map.put("CA_PASSWORD", StorageCipher.decryptString(table.getCaPassword(cursor)));
		map.put("CA_EXPIRATION_DATE", StorageCipher.decryptString(table.getCaExpirationDate(cursor)));
		map.put("CA_SERIAL", StorageCipher.decryptString(table.getCaSerial(cursor)));
		map.put("CA_PRIVATE_KEY", StorageCipher.decryptBytes(table.getCaPrivateKey(cursor)));
		map.put("CA_TYPE", StorageCipher.decryptString(table.getCaType(cursor)));
		return map;
	}

	/**
	 * removeCa, saveCa and updateCaKey hand their arguments to CaTable as given, with no
	 * StorageCipher call in this class.
	 */
	public void removeCa(String pid, String uid) {
		CaTable table = (CaTable) getTable("CA");
		if (table != null && table.ensureTable())
			table.deleteRecord(pid, uid);
	}

	public void saveCa(String pid, String uid, String cn, String password, String caExpirationDate, String caSerial,
			byte[] caPrivateKey, String caType) {
		CaTable table = (CaTable) getTable("CA");
		if (table != null && table.ensureTable())
			table.insertOrUpdate(pid, uid, cn, password, caExpirationDate, caSerial, caPrivateKey, caType);

	}

	public void updateCaKey(String pid, String uid, byte[] privateKey, String caType) {
		CaTable table = (CaTable) getTable("CA");
		if (table != null && table.ensureTable())
			table.updatePassword(pid, uid, privateKey, caType);

	}

	/**
	 * Same shape as getCaRecord, except that pid and uid are encrypted before the query and
	 * exceptions are printed.
	 */
	public HashMap getFscaRecord(String pid, String uid) {
		HashMap map = null;
		Cursor cursor = null;
		SQLiteDatabase database = null;
		FscaTable table = (FscaTable) getTable("FSCA");
		if (table != null && table.ensureTable()) {
			try {
				database = this.getReadableDatabase();
				cursor = table.queryRecord(database, StorageCipher.encryptString(pid), StorageCipher.encryptString(uid));
				if (cursor != null) {
					map = this.toFscaMap(table, cursor);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}

				if (database != null) {
					database.close();
				}

			}
		}

		return map;
	}

	/**
	 * Four columns hold bytes (private key, pfx, iss user and subject) and use decryptBytes; the
	 * rest are strings.
	 */
	private HashMap toFscaMap(FscaTable table, Cursor cursor) {
		HashMap map = cursor == null ? null : new HashMap();
		if (cursor != null) {
			map.put("PID", StorageCipher.decryptString(table.getPid(cursor)));
			map.put("UID", StorageCipher.decryptString(table.getUid(cursor)));
			map.put("CA_CN", StorageCipher.decryptString(table.getCaCn(cursor)));
			map.put("CA_PASSWORD", StorageCipher.decryptString(table.getCaPassword(cursor)));
			map.put("CA_EXPIRATION_DATE", StorageCipher.decryptString(table.getCaExpirationDate(cursor)));
			map.put("CA_SERIAL", StorageCipher.decryptString(table.getCaSerial(cursor)));
			map.put("CA_PRIVATE_KEY", StorageCipher.decryptBytes(table.getCaPrivateKey(cursor)));
			map.put("CA_CSR", StorageCipher.decryptString(table.getCaCsr(cursor)));
			map.put("CA_RSA_KEY", StorageCipher.decryptString(table.getCaRsaKey(cursor)));
			map.put("CA_CERT", StorageCipher.decryptString(table.getCaCert(cursor)));
			map.put("CA_OU", StorageCipher.decryptString(table.getCaOu(cursor)));
			map.put("CA_PFX", StorageCipher.decryptBytes(table.getCaPfx(cursor)));
			map.put("CA_TYPE", StorageCipher.decryptString(table.getCaType(cursor)));
			map.put("CA_STATUS", StorageCipher.decryptString(table.getCaStatus(cursor)));
			map.put("CA_ISS_USER", StorageCipher.decryptBytes(table.getCaIssUser(cursor)));
			map.put("CA_SUBJECT", StorageCipher.decryptBytes(table.getCaSubject(cursor)));
			map.put("CA_SDATE", StorageCipher.decryptString(table.getCaSdate(cursor)));
		}

		return map;
	}

	public void removeFsca(String pid, String uid) {
		FscaTable table = (FscaTable) getTable("FSCA");
		if (table != null && table.ensureTable() && table != null && table.ensureTable()) {
			table.deleteRecord(StorageCipher.encryptString(pid), StorageCipher.encryptString(uid));
		}
	}

	/**
	 * Delegates with null caIssUser and caSubject and an empty caSdate; the read-back comparison
	 * skips null values and empty strings.
	 */
	public boolean insertFsca(String pid, String uid, String caCn, String caPassword, String caExpirationDate, String caSerial,
			byte[] caPrivateKey, String caCsr, String caRsaKey, String caCert, String caOu, byte[] caPfx, String caType,
			String caStatus) {
		return insertFscaFull(pid, uid, caCn, caPassword, caExpirationDate, caSerial, caPrivateKey, caCsr, caRsaKey, caCert,
				caOu, caPfx, caType, caStatus, null, null, "");
	}

	/**
	 * Returns true only if the encrypted write reports success and reading the row back matches
	 * the plaintext values. The map keeps plaintext so that it can be compared with the decrypted
	 * fields returned by getFscaRecord.
	 */
	public boolean insertFscaFull(String pid, String uid, String caCn, String caPassword, String caExpirationDate,
			String caSerial, byte[] caPrivateKey, String caCsr, String caRsaKey, String caCert, String caOu, byte[] caPfx,
			String caType, String caStatus, byte caIssUser[], byte caSubject[], String caSdate) {
		FscaTable table = (FscaTable) getTable("FSCA");
		boolean result = false;
		if (table != null && table.ensureTable()) {
			HashMap map = new HashMap();
			map.put("PID", pid);
			map.put("UID", uid);
			map.put("CA_CN", caCn);
			map.put("CA_PASSWORD", caPassword);
			map.put("CA_EXPIRATION_DATE", caExpirationDate);
			map.put("CA_SERIAL", caSerial);
			map.put("CA_PRIVATE_KEY", caPrivateKey);
			map.put("CA_CSR", caCsr);
			map.put("CA_RSA_KEY", caRsaKey);
			map.put("CA_CERT", caCert);
			map.put("CA_OU", caOu);
			map.put("CA_PFX", caPfx);
			map.put("CA_TYPE", caType);
			map.put("CA_STATUS", caStatus);
			map.put("CA_ISS_USER", caIssUser);
			map.put("CA_SUBJECT", caSubject);
			map.put("CA_SDATE", caSdate);
			result = table.insertOrUpdate(StorageCipher.encryptString(pid), StorageCipher.encryptString(uid), StorageCipher
					.encryptString(caCn), StorageCipher.encryptString(caPassword), StorageCipher.encryptString(caExpirationDate),
					StorageCipher.encryptString(caSerial), StorageCipher.encryptBytes(caPrivateKey), StorageCipher
							.encryptString(caCsr), StorageCipher.encryptString(caRsaKey), StorageCipher.encryptString(caCert),
					StorageCipher.encryptString(caOu), StorageCipher.encryptBytes(caPfx), StorageCipher
							.encryptString(caType), StorageCipher.encryptString(caStatus), StorageCipher
							.encryptBytes(caIssUser), StorageCipher.encryptBytes(caSubject), StorageCipher
							.encryptString(caSdate));
			// The read-back goes through getFscaRecord, which opens and closes its own readable
			// database.
			if (result) {
				result = isFscaUnchanged(map);
			}
		}

		return result;
	}

	/**
	 * Compares only values that are non-null and whose toString is not empty. Byte arrays use
	 * Arrays.equals because array equals compares identity, and an empty byte array is still
	 * compared because its toString is never empty. For example, a caSdate of "" is skipped, while
	 * a caType of "A" must equal the decrypted CA_TYPE. The loop stops at the first key that is
	 * missing or different.
	 */
	private boolean isFscaUnchanged(HashMap map) {
		boolean unchanged = true;
		HashMap curr = getFscaRecord(map.get("PID").toString(), map.get("UID").toString());
		Set keys = map.keySet();
		Iterator iter = keys.iterator();

		while (iter.hasNext()) {
			String key = (String) iter.next();
			if (map.get(key) != null && !map.get(key).toString().equals("")) {
				if (key.equals("CA_PRIVATE_KEY") || key.equals("CA_PFX") || key.equals("CA_ISS_USER")
						|| key.equals("CA_SUBJECT")) {
					if (!curr.containsKey(key) || !Arrays.equals((byte[]) map.get(key), (byte[]) curr.get(key))) {
						unchanged = false;
						break;
					}
				} else if (!curr.containsKey(key) || !map.get(key).equals(curr.get(key))) {
					unchanged = false;
					break;
				}
			}
		}

		return unchanged;
	}

	/**
	 * Both this and verifyFsca encrypt pid and uid and return false when the table is unavailable.
	 */
	public boolean hasFsca(String pid, String uid) {
		boolean result = false;
		FscaTable table = (FscaTable) getTable("FSCA");
		if (table != null && table.ensureTable()) {
			result = table.hasRecord(StorageCipher.encryptString(pid), StorageCipher.encryptString(uid));
		}

		return result;
	}

	public boolean verifyFsca(String pid, String uid) {
		boolean result = false;
		FscaTable table = (FscaTable) getTable("FSCA");
		if (table != null && table.ensureTable()) {
			result = table.verifyRecord(StorageCipher.encryptString(pid), StorageCipher.encryptString(uid));
		}

		return result;
	}

	/**
	 * Encrypts the key in the same way as putMap, so the delete matches the stored entry.
	 */
	public void removeMap(String key) {
		MapTable table = (MapTable) getTable("MAP");
		if (table != null && table.ensureTable()) {
			table.deleteEntry(StorageCipher.encryptString(key));
		}
	}

	/**
	 * Finds the entry by encrypted key and decrypts the stored bytes before returning; returns
	 * null when the table is unavailable.
	 */
	public byte[] getMap(String key) {
		byte value[] = null;
		MapTable table = (MapTable) getTable("MAP");
		if (table != null && table.ensureTable()) {
			value = table.getMapValue(StorageCipher.encryptString(key));
			value = StorageCipher.decryptBytes(value);
		}

		return value;
	}

	/**
	 * Encrypts both the key and the value, matching getMap and removeMap, which encrypt the key
	 * the same way.
	 */
	public boolean putMap(String key, byte value[]) {
		boolean result = false;
		MapTable table = (MapTable) getTable("MAP");
		if (table != null && table.ensureTable()) {
			result = table.putEntry(StorageCipher.encryptString(key), StorageCipher.encryptBytes(value));
		}

		return result;
	}

	/**
	 * Looks up by encrypted pid and returns getAccount's value as it comes; returns null when the
	 * table is unavailable.
	 */
	public String getTelMapAccount(String pid) {
		String account = null;
		TelMapAccountTable table = (TelMapAccountTable) getTable("TelMapAccountTable");
		if (table != null && table.ensureTable()) {
			account = table.getAccount(StorageCipher.encryptString(pid));
		}

		return account;
	}

	/**
	 * Writes the encrypted pid and account through saveAccount and returns its result.
	 */
	public boolean hasTelMapAccount(String pid, String account) {
		boolean result = false;
		TelMapAccountTable table = (TelMapAccountTable) getTable("TelMapAccountTable");
		if (table != null && table.ensureTable()) {
			// SQLiteStorage.putString stores its string through here.
			result = table.saveAccount(StorageCipher.encryptString(pid), StorageCipher.encryptString(account));
		}

		return result;
	}

	/**
	 * Unlike the other CA methods, this selects and deletes with raw SQL and bound arguments;
	 * String.valueOf turns a null pid or uid into the text "null". The delete runs only when the
	 * select finds at least one row.
	 */
	public void deleteCaRecord(String pid, String uid) {
		CaTable table = (CaTable) getTable("CA");
		if (table != null && table.ensureTable()) {
			String selection = "PID = ? AND UID = ?";
			String[] selectionArgs = new String[] { String.valueOf(pid), String.valueOf(uid) };
			SQLiteDatabase database = getWritableDatabase();
			Cursor cursor = database.rawQuery("select * from " + "CA" + " WHERE " + selection, selectionArgs);
			if (cursor.getCount() != 0) {
				database.delete("CA", selection, selectionArgs);
			}
		}
	}

	/**
	 * Passes the new private key and type to updatePassword, with all four values encrypted.
	 */
	public void updateFsca(String pid, String uid, byte[] privateKey, String caType) {
		FscaTable table = (FscaTable) getTable("FSCA");
		if (table != null && table.ensureTable()) {
			table.updatePassword(StorageCipher.encryptString(pid), StorageCipher.encryptString(uid), StorageCipher
					.encryptBytes(privateKey), StorageCipher.encryptString(caType));
		}
	}

	/**
	 * Changes only the status of the pid/uid row, with every argument encrypted.
	 */
	public void updateFscaInfo(String pid, String uid, String caStatus) {
		FscaTable table = (FscaTable) getTable("FSCA");
		if (table != null && table.ensureTable()) {
			table.updateInfo(StorageCipher.encryptString(pid), StorageCipher.encryptString(uid), StorageCipher
					.encryptString(caStatus));
		}
	}

	/**
	 * A new row gets the encrypted string "0" as its fifth value, alongside the encrypted pid, mi,
	 * mp and pin.
	 */
	public boolean insertWatchPin(String pid, String mi, String mp, String pin) {
		WatchPinTable table = (WatchPinTable) getTable("WATCH_PIN_TABLE");
		boolean result = false;
		if (table != null && table.ensureTable()) {
			result = table.insertPin(StorageCipher.encryptString(pid), StorageCipher.encryptString(mi), StorageCipher.encryptString(mp), StorageCipher.encryptString(pin),
					StorageCipher.encryptString("0"));
		}

		return result;
	}

	/**
	 * Removes the pid/mi row through deletePin and returns its result.
	 */
	public boolean hasWatchPin(String pid, String mi) {
		boolean result = false;
		WatchPinTable table = (WatchPinTable) getTable("WATCH_PIN_TABLE");
		if (table != null && table.ensureTable()) {
			// The account manager's delete confirmation removes the pin through here.
			result = table.deletePin(StorageCipher.encryptString(pid), StorageCipher.encryptString(mi));
		}

		return result;
	}

	/**
	 * Passes the encrypted pid and mi as the lookup and the encrypted mp and pin as the new
	 * values; returns false when the table is unavailable.
	 */
	public boolean updateWatchPin(String pid, String mi, String mp, String pin) {
		WatchPinTable table = (WatchPinTable) getTable("WATCH_PIN_TABLE");
		boolean result = false;
		if (table != null && table.ensureTable()) {
			result = table.updatePin(StorageCipher.encryptString(pid), StorageCipher.encryptString(mi), StorageCipher.encryptString(mp), StorageCipher.encryptString(pin));
		}

		return result;
	}

	/**
	 * The selection arguments go through encryptStrings, which encrypts only when
	 * StorageInfo.enableEncrypt is set. Returns null when the table is unavailable.
	 */
	public ArrayList getWatchPins(String pid, String mi) {
		WatchPinTable table = (WatchPinTable) getTable("WATCH_PIN_TABLE");
		ArrayList result = null;
		if (table != null && table.ensureTable()) {
			String colums[] = { "PID", "MI", "MP", "PIN", "LOCKED" };
			String selection = "PID = ? AND MI = ? ";
			String selectionArgs[] = encryptStrings(new String[] { pid, mi });
			result = table.query(colums, selection, selectionArgs, null);
		}

		return result;

	}

	/**
	 * Maps each of the five names to its table class, each bound to this file and version 15. Any
	 * other name yields null, which the callers catch with their table != null checks. This list
	 * must match the names used in onCreate and onUpgrade.
	 */
	@Override
	public BaseTable newTable(String tableName) {
		BaseTable table = null;
		if (tableName.equals("CA")) {
			table = new CaTable(this, "drateto.sqlite", 15);
		} else if (tableName.equals("FSCA")) {
			table = new FscaTable(this, "drateto.sqlite", 15);
		} else if (tableName.equals("MAP")) {
			table = new MapTable(this, "drateto.sqlite", 15);
		} else if (tableName.equals("TelMapAccountTable")) {
			table = new TelMapAccountTable(this, "drateto.sqlite", 15);
		} else if (tableName.equals("WATCH_PIN_TABLE")) {
			table = new WatchPinTable(this, "drateto.sqlite", 15);
		}
		return table;
	}
}
