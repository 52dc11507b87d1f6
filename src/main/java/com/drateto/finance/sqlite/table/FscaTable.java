/*
 * Stores one certificate record per PID and UID pair in the FSCA table, the pair being its primary
 * key. Writes go through BaseTable's write and delete, reads through queryValue or a caller-held
 * cursor from which the column getters take one field each. ensureTable runs the base check only
 * until it first succeeds. updatePassword and updateInfo change existing rows only, while
 * insertOrUpdate also adds a missing row.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The FSCA certificate of each (PID, UID): key, request, certificate, PFX and status. Values are
 * stored as passed; DratetoDatabase encrypts them.
 */
public class FscaTable extends BaseTable {
    /**
     * Static, so one success covers every FscaTable instance for the life of the process; a failed
     * attempt leaves it false and the next call tries again.
     */
    private static boolean initialized = false;

    public FscaTable(SQLiteOpenHelper helper, String tag, int version) {
        super(helper, tag, version);
    }

    @Override
    public String getTableName() {
        return "FSCA";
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
        try {
            // IF NOT EXISTS lets this run on a database that already has the table; the composite
            // key makes a plain insert of a second row for the same pair fail.
            db.execSQL("CREATE TABLE IF NOT EXISTS FSCA (PID TEXT NOT NULL, UID TEXT NOT NULL, CA_CN TEXT, CA_PASSWORD TEXT, CA_EXPIRATION_DATE TEXT, CA_SERIAL TEXT, CA_PRIVATE_KEY BLOB, CA_CSR TEXT, CA_RSA_KEY TEXT, CA_CERT TEXT, CA_OU TEXT, CA_PFX BLOB, CA_TYPE TEXT, CA_STATUS TEXT, CA_ISS_USER BLOB, CA_SUBJECT BLOB, CA_SDATE TEXT, "
                    + "PRIMARY KEY (PID, UID));");
        } catch (Exception ex) {
            Log.e(tag, "FscaTable.onCreate exception", ex);
            // False tells ensureTable the table could not be made, so initialized stays false.
            return false;
        }
        return true;
    }

    /**
     * Each getter reads one column of the cursor's current row, so the cursor must sit on a row
     * and must come from a query that selected that column, such as the one queryRecord returns.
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

    /**
     * BLOB columns are read with getBlob and come back as byte arrays.
     */
    public byte[] getCaPrivateKey(Cursor cursor) {
        return cursor.getBlob(cursor.getColumnIndex("CA_PRIVATE_KEY"));
    }

    public String getCaCsr(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_CSR"));
    }

    public String getCaRsaKey(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_RSA_KEY"));
    }

    public String getCaCert(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_CERT"));
    }

    public String getCaOu(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_OU"));
    }

    public byte[] getCaPfx(Cursor cursor) {
        return cursor.getBlob(cursor.getColumnIndex("CA_PFX"));
    }

    public String getCaType(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_TYPE"));
    }

    public String getCaStatus(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_STATUS"));
    }

    public byte[] getCaIssUser(Cursor cursor) {
        return cursor.getBlob(cursor.getColumnIndex("CA_ISS_USER"));
    }

    public byte[] getCaSubject(Cursor cursor) {
        return cursor.getBlob(cursor.getColumnIndex("CA_SUBJECT"));
    }

    public String getCaSdate(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("CA_SDATE"));
    }

    /**
     * The caller owns db. A cursor on the matching row, or null when there is none; the caller closes
     * a non-null result.
     */
    public Cursor queryRecord(SQLiteDatabase db, String pid, String uid) {
        // The null projection selects every column, so each getter above works on the result.
        Cursor cursor = db.query("FSCA", null, "PID = ? AND UID = ?", new String[] { pid, uid }, null, null, null);
        // The key allows at most one match, and moveToFirst leaves the cursor on it; with no match
        // the cursor is closed here, so callers close only non-null results.
        if (cursor.moveToFirst())
            return cursor;
        cursor.close();
        return null;
    }

    /**
     * Every column is put, so an update overwrites all fields, with null where an argument is
     * null; write tries an UPDATE on the pair first and inserts only when no row changed.
     */
    public boolean insertOrUpdate(String pid, String uid, String caCn, String caPassword, String caExpirationDate, String caSerial, byte[] caPrivateKey, String caCsr, String caRsaKey, String caCert, String caOu, byte[] caPfx, String caType, String caStatus, byte[] caIssUser, byte[] caSubject, String caSdate) {
        ContentValues values = new ContentValues();
        values.put("PID", pid);
        values.put("UID", uid);
        values.put("CA_CN", caCn);
        values.put("CA_PASSWORD", caPassword);
        values.put("CA_EXPIRATION_DATE", caExpirationDate);
        values.put("CA_SERIAL", caSerial);
        values.put("CA_PRIVATE_KEY", caPrivateKey);
        values.put("CA_CSR", caCsr);
        values.put("CA_RSA_KEY", caRsaKey);
        values.put("CA_CERT", caCert);
        values.put("CA_OU", caOu);
        values.put("CA_PFX", caPfx);
        values.put("CA_TYPE", caType);
        values.put("CA_STATUS", caStatus);
        values.put("CA_ISS_USER", caIssUser);
        values.put("CA_SUBJECT", caSubject);
        values.put("CA_SDATE", caSdate);
        return write(values, "PID = ? AND UID = ?", new String[] { pid, uid });
    }

    public void deleteRecord(String pid, String uid) {
        // The boolean from delete is dropped, so callers cannot tell whether a row existed.
        delete("PID = ? AND UID = ?", new String[] { pid, uid });
    }

    public boolean hasRecord(String pid, String uid) {
        // queryValue gives null both when no row matches and when the query fails, so a read error
        // also counts as no record.
        return queryValue("PID", "PID = ? AND UID = ?", new String[] { pid, uid }, null) != null;
    }

    /**
     * True when the row holds an issued certificate.
     */
    public boolean verifyRecord(String pid, String uid) {
        String cert = queryValue("CA_CERT", "PID = ? AND UID = ?", new String[] { pid, uid }, null);
        // An empty certificate string counts as not issued, the same as null or no row.
        return cert != null && cert.length() > 0;
    }

    /**
     * Replaces the private key and type of an existing row only.
     */
    public boolean updatePassword(String pid, String uid, byte[] caPrivateKey, String caType) {
        ContentValues values = new ContentValues();
        values.put("CA_PRIVATE_KEY", caPrivateKey);
        values.put("CA_TYPE", caType);
        // Unlike insertOrUpdate this never inserts: with no row for the pair, update changes 0
        // rows and returns false.
        return update(values, pid, uid);
    }

    public boolean updateInfo(String pid, String uid, String caStatus) {
        ContentValues values = new ContentValues();
        values.put("CA_STATUS", caStatus);
        return update(values, pid, uid);
    }

    /**
     * Shared by the partial updates: opens and closes its own database and returns true only when
     * at least one row changed; errors are logged and give false.
     */
    private boolean update(ContentValues values, String pid, String uid) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            return db.update("FSCA", values, "PID = ? AND UID = ?", new String[] { pid, uid }) > 0;
        } catch (Exception ex) {
            Log.e(tag, "FscaTable.update exception", ex);
            return false;
        } finally {
            if (db != null)
                db.close();
        }
    }
}
