/*
 * Stores certificate data per PID and UID pair in the CA table: CN, password, expiration, serial,
 * a private key blob and a type. insertOrUpdate first calls queryRecord on the same writable
 * database to choose between insert and update, and deleteRecord and updatePassword address rows
 * by the same key pair. The base-class row-list path goes through toContentValues, which passes
 * every map value through StorageCipher, while insertOrUpdate and updatePassword store their
 * arguments as given. A static initialized flag lets ensureTable skip the base check after its
 * first success.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.drateto.finance.sqlite.util.Logger;
import com.drateto.finance.sqlite.util.StorageCipher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaTable extends BaseTable {
    /**
     * Static and shared by every instance; nothing in this class resets it.
     */
    private static boolean initialized = false;

    public CaTable(SQLiteOpenHelper helper, String tableName, int version) {
        super(helper, tableName, version);
    }

    /**
     * These getters read the cursor's current row, so it must already be positioned, as
     * queryRecord leaves it; a NULL column gives null.
     */
    public String getPid(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("PID"));
    }

    public String getUid(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("UID"));
    }

    public String getCaCn(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_CN"));
    }

    public String getCaPassword(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_PASSWORD"));
    }

    public String getCaExpirationDate(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_EXPIRATION_DATE"));
    }

    public String getCaSerial(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_SERIAL"));
    }

    public byte[] getCaPrivateKey(Cursor cursor) {
        return cursor.getBlob(cursor.getColumnIndex("CA_PRIVATE_KEY"));
    }

    public String getCaType(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_TYPE"));
    }

    @Override
    public String getTableName() {
        // Fixed name, whatever tableName the constructor received.
        return "CA";
    }

    @Override
    public boolean ensureTable() {
        if (initialized)
            return true;
        initialized = super.ensureTable();
        return initialized;
    }

    @Override
    public boolean createTable(SQLiteDatabase db) {
        Log.i(tag, tag + " TABLE CA onCreate");
        boolean result = true;
        try {
            // The composite primary key allows one row per PID and UID pair; a second plain insert
            // of the same pair breaks the constraint, so insertOrUpdate checks for an existing row
            // and updates it instead.
            String sql = "CREATE TABLE IF NOT EXISTS CA" +
                      " (PID TEXT NOT NULL, " +
                      "UID TEXT NOT NULL, " +
                      "CA_CN TEXT, " +
                      "CA_PASSWORD TEXT, " +
                      "CA_EXPIRATION_DATE TEXT, " +
                      "CA_SERIAL TEXT, " +
                      "CA_PRIVATE_KEY BLOB, " +
                      "CA_TYPE TEXT, " +
                    "PRIMARY KEY (PID, UID));";
            db.execSQL(sql);
        } catch (Exception ex) {
            // Failure is logged and returned as false.
            Log.e(tag, "CATable.onCreate exception", ex);
            result = false;
        }
        return result;
    }

    @Override
    public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(tag, tag + " TABLE CA onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
        // Steps are cumulative: oldVersion 10 runs both blocks, 12 runs only the second, and 15 or
        // later runs none.
        if (oldVersion < 11) {
            try {
                // Fails when the table is missing or CA_TYPE already exists; the error is logged
                // and the upgrade goes on to the next step.
                db.execSQL("ALTER TABLE CA ADD COLUMN CA_TYPE TEXT ;");
            } catch (Exception ex) {
                Log.e(tag, "CATable.onUpgrade exception", ex);
            }
        }

        if (oldVersion < 15) {
            // Migrate an existing table, otherwise create it
            if (getRecordCount(db, "CA") != -1) {
                migrateTable(db);
            } else {
                createTable(db);
            }
        }
        // Reports success even when a step above failed.
        return true;
    }

    @Override
    protected long insertRecords(SQLiteDatabase db, List arrayList) {
        long index = -1;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            // Each element must be a Map from column name to value. Each row gets its own
            // transaction, and the result is the last insert's row id, or -1 for an empty list.
            ContentValues conVal = toContentValues((Map) arrayList.get(i));
            try {
                db.beginTransaction();
                index = db.insert("CA", null, conVal);
                db.setTransactionSuccessful();
            } catch (SQLException ex) {
                ex.printStackTrace();
                if (Logger.isLogEnabled()) {
                    Logger.log("CA table insert encrypt data exception!");
                }
            } finally {
                db.endTransaction();
            }
        }
        return index;
    }

    public ContentValues toContentValues(Object obj) {
        // A null argument returns an empty ContentValues.
        ContentValues result = new ContentValues();
        if (obj != null) {
            Map<String, Object> content = (Map<String, Object>) obj;
            result = new ContentValues();

            // Map keys are used directly as column names.
            for (Map.Entry<String, Object> entry : content.entrySet()) {
                String key = entry.getKey();
                if (key.equals("CA_PRIVATE_KEY")) {
                    // Only CA_PRIVATE_KEY must hold a byte[]; every other value is cast to String,
                    // so a non-String value throws ClassCastException.
                    result.put(key, StorageCipher.encryptBytes((byte []) entry.getValue()));
                } else {
                    result.put(key, StorageCipher.encryptString((String) entry.getValue()));
                }
            }
        }
        return result;
    }

    @Override
    public Object readRow(Cursor cursor) {
        // Keys match the column names, giving the map the shape toContentValues reads; values come
        // back as stored, without decryption.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("PID", cursor.getString(cursor.getColumnIndex("PID")));
        result.put("UID", cursor.getString(cursor.getColumnIndex("UID")));
        result.put("CA_CN", cursor.getString(cursor.getColumnIndex("CA_CN")));
        result.put("CA_PASSWORD", cursor.getString(cursor.getColumnIndex("CA_PASSWORD")));
        result.put("CA_EXPIRATION_DATE", cursor.getString(cursor.getColumnIndex("CA_EXPIRATION_DATE")));
        result.put("CA_SERIAL", cursor.getString(cursor.getColumnIndex("CA_SERIAL")));
        result.put("CA_PRIVATE_KEY", cursor.getBlob(cursor.getColumnIndex("CA_PRIVATE_KEY")));
        result.put("CA_TYPE", cursor.getString(cursor.getColumnIndex("CA_TYPE")));
        return result;
    }

    public void deleteRecord(String pid, String uid) {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            // A pair with no row deletes nothing; errors are only logged.
            database.delete("CA", "PID = ? AND UID = ?", new String[]{pid, uid});
        } catch (Exception ex) {
            Log.e(tag, "CATable.delete exception", ex);
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Returns a cursor already on the first matching row, or null when nothing matches or the
     * query fails. The caller owns a non-null cursor and must close it; the database passed in is
     * not closed here.
     */
    public Cursor queryRecord(SQLiteDatabase db, String pid, String uid) {
        Cursor result = null;
        SQLiteQueryBuilder filterQueryBuilder = new SQLiteQueryBuilder();
        filterQueryBuilder.setTables("CA");
        try {
            result = filterQueryBuilder.query(db, null, "PID = ? AND UID = ?", new String[]{pid, uid}, null, null, null);
            if (result != null && result.moveToFirst()) {
                return result;
            } else if (result != null) {
                // Closed here, so a caller only has to close a cursor that holds a row.
                result.close();
                result = null;
            }
        } catch (Exception ex) {
            Log.e(tag, "CATable.query exception", ex);
            result = null;
        }
        return result;
    }

    public boolean insertOrUpdate(String pid, String uid, String caCn, String caPassword, String caExpirationDate, String caSerial, byte[] caPrivateKey, String caType) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        boolean result = false;

        try {
            database = dbHelper.getWritableDatabase();
            cursor = queryRecord(database, pid, uid);

            ContentValues initialValues = new ContentValues();
            initialValues.put("PID", pid);
            initialValues.put("UID", uid);
            initialValues.put("CA_CN", caCn);
            initialValues.put("CA_PASSWORD", caPassword);
            initialValues.put("CA_EXPIRATION_DATE", caExpirationDate);
            initialValues.put("CA_SERIAL", caSerial);
            // All eight columns are written, so a null argument overwrites the stored value with
            // NULL on update.
            initialValues.put("CA_PRIVATE_KEY", caPrivateKey);
            initialValues.put("CA_TYPE", caType);

            // No matching row means insert; otherwise the existing row is updated in place.
            if (cursor == null) {
                long index = database.insert("CA", null, initialValues);
                // insert returns -1 on failure, so only a real row id counts as success.
                if (index >= 0) {
                    result = true;
                }
            } else {
                int updateCount = database.update("CA", initialValues, "PID = ? AND UID = ?", new String[]{pid, uid});
                if (updateCount > 0) {
                    result = true;
                }
            }

        } catch (Exception ex) {
            Log.e(tag, "CATable.insert exception", ex);
            result = false;
        } finally {
            // The cursor is closed before the database it was read from.
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return result;
    }

    public boolean updatePassword(String pid, String uid, byte[] pwd, String caPassword) {
        SQLiteDatabase database = null;
        boolean result = false;

        try {
            database = dbHelper.getWritableDatabase();
            ContentValues initialValues = new ContentValues();
            initialValues.put("PID", pid);
            initialValues.put("UID", uid);
            // pwd goes to CA_PRIVATE_KEY and caPassword to CA_PASSWORD; PID and UID are set to the
            // values they are matched on, so the key stays the same.
            initialValues.put("CA_PRIVATE_KEY", pwd);
            initialValues.put("CA_PASSWORD", caPassword);

            int updateCount = database.update("CA", initialValues, "PID = ? AND UID = ?", new String[]{pid, uid});
            // False when no row exists for the pair, because this method never inserts.
            result = (updateCount > 0);
        } catch (Exception ex) {
            Log.e(tag, "CATable.updatePwd exception", ex);
            result = false;
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return result;
    }
}
