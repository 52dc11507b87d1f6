/*
 * Persists order reports (ActiveReport) in one SQLite table and reads them back. Writes build
 * ContentValues from a report's fields. insertRecords gives each row its own transaction, while
 * insertMultiple uses one transaction for a batch tied to a given user, account and branch. Reads
 * filter by an SQL selection and map each row back through readReport. A static initialized flag,
 * shared by all instances, lets ensureTable skip the base check after its first success, and
 * clearTable resets it. ActiveReport also offers field-wise encryption through StorageCipher and
 * ordering by numeric time.
 */
package com.drateto.finance.sqlite.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.finance.sqlite.util.StorageCipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActiveReportTable extends BaseTable {

    /**
     * Static, so one successful ensureTable covers every instance in the process; clearTable sets
     * it back to false so the next ensureTable runs the base-class check again.
     */
    private static boolean initialized = false;

    public ActiveReportTable(SQLiteOpenHelper helper, String tableName, int version) {
        super(helper, tableName, version);
    }

    @Override
    public String getTableName() {
        // Fixed name, whatever tableName the constructor received.
        return "TB_ACTIVEREPORT";
    }

    @Override
    public boolean ensureTable() {
        // Short-circuits only after a previous call succeeded; a false result is not cached, so a
        // failed check is retried on the next call.
        if (initialized) {
            return true;
        }
        initialized = super.ensureTable();
        return initialized;
    }

    @Override
    public boolean createTable(SQLiteDatabase database) {
        if (Logger.isLogEnabled()) {
            Logger.log(tag + " TABLE TB_ACTIVEREPORT onCreate");
        }
        boolean result = true;
        try {
            // IF NOT EXISTS makes a repeat call harmless. Every column except _id, ordervolume and
            // volumn is TEXT, so idx holds the decimal form of the report index and time compares
            // as text. These column spellings, volumn included, must match toContentValues,
            // insertMultiple and readReport.
            String sql = "CREATE TABLE IF NOT EXISTS TB_ACTIVEREPORT" + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "idx TEXT NOT NULL, " + "uid TEXT NOT NULL, " + "branchid TEXT NOT NULL, " + "accountid TEXT NOT NULL, " + "time TEXT , " + "action TEXT , " + "bsmode TEXT NOT NULL, " + "type TEXT NOT NULL, " + "ordervolume INTEGER DEFAULT 0, " + "bookno TEXT NOT NULL, " + "serial TEXT NOT NULL, " + "price TEXT, " + "idCode TEXT NOT NULL, " + "volumn INTEGER DEFAULT 0, " + "orderType TEXT, " + "transactionType TEXT " + ");";
            database.execSQL(sql);
        } catch (Exception ex) {
            if (Logger.isLogEnabled()) {
                Logger.log("CustomListTable.onCreate exception");
            }
            ex.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public boolean upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.i(tag, tag + " TABLE TB_ACTIVEREPORT onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
        // Only migrate when the table already exists
        if (oldVersion < 8 && getRecordCount(database, "TB_ACTIVEREPORT") != -1) {
            // Runs only for databases older than version 8, and the method reports success either
            // way. Example: oldVersion 7 with an existing table migrates, while oldVersion 9 does
            // nothing.
            migrateTable(database);
        }
        return true;
    }

    @Override
    public Object readRow(Cursor cursor) {
        // Delegates to readReport, so base-class reads get ActiveReport objects.
        return readReport(cursor);
    }

    @Override
    protected long insertRecords(SQLiteDatabase database, List arrayList) {
        // Stays -1 when the list is empty.
        long index = -1;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            // Each element must be an ActiveReport; another type throws ClassCastException before
            // its transaction begins.
            ContentValues conVal = toContentValues((ActiveReport) arrayList.get(i));
            try {
                // Each row gets its own transaction, so rows already written stay committed if a
                // later one fails.
                database.beginTransaction();
                // Overwritten on every pass, so the return value is the row id of the last insert
                // only, and insert itself yields -1 for a row it could not write. Example: three
                // rows stored as ids 4, 5, 6 return 6.
                index = database.insert("TB_ACTIVEREPORT", null, conVal);
                database.setTransactionSuccessful();
            } catch (SQLException ex) {
                if (Logger.isLogEnabled()) {
                    Logger.log("TB_ACTIVEREPORT table insert encrypt data exception!");
                }
                ex.printStackTrace();
            } finally {
                // Commits when setTransactionSuccessful was reached, otherwise rolls back just
                // this row.
                database.endTransaction();
            }
        }
        return index;
    }

    public ContentValues toContentValues(Object obj) {
        // A null argument returns this empty ContentValues.
        ContentValues result = new ContentValues();
        if (obj != null) {
            ActiveReport report = (ActiveReport) obj;
            result = new ContentValues();
            // Stored as text; readReport turns it back with Integer.parseInt. Example: index 12 is
            // stored as "12".
            result.put("idx", String.valueOf(report.index));
            result.put("uid", report.uid);
            result.put("accountid", report.accountId);
            result.put("branchid", report.branchId);
            result.put("time", report.time);
            // A null action is stored as an empty string, which fromValue maps back to null on
            // read.
            result.put("action", (report.action == null) ? "" : report.action.getValue());
            result.put("bsmode", report.bsMode);
            result.put("type", report.type);
            result.put("ordervolume", report.orderVolume);
            result.put("bookno", report.bookNo);
            result.put("serial", report.serial);
            result.put("price", report.price);
            result.put("idCode", report.idCode);
            result.put("volumn", report.volume);
            result.put("orderType", report.orderType);
            result.put("transactionType", report.transactionType);
        }
        return result;
    }

    public void clearTable() {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            // Delete and drop run only when the count is positive; otherwise the table is kept,
            // yet the flag below is still reset.
            long count = getRecordCount(database, "TB_ACTIVEREPORT");
            if (count > 0) {
                database.delete("TB_ACTIVEREPORT", null, null);
                // After the drop, later writes rely on ensureTable recreating the table, which the
                // flag reset allows.
                database.execSQL("DROP TABLE IF EXISTS TB_ACTIVEREPORT");
            }
            initialized = false;
        } catch (Exception ex) {
            if (Logger.isLogEnabled()) {
                Logger.log("ActiveReportTable.clear exception");
            }
            ex.printStackTrace();
        } finally {
            if (database != null) {
                // The helper's database is closed after every clear.
                database.close();
            }
        }
    }

    public boolean insertMultiple(String uid, String accid, String branchId, List<ActiveReport> data) {
        SQLiteDatabase database = null;
        try {
            // If no writable database opens, the method returns false before any transaction
            // starts.
            database = dbHelper.getWritableDatabase();
        } catch (Exception ex) {
            if (Logger.isLogEnabled()) {
                Logger.log("ActiveReportTable.insertMultiple exception", ex);
            }
            return false;
        }
        // One transaction for the whole batch: all rows commit together at
        // setTransactionSuccessful, or none do when an exception escapes the loop.
        database.beginTransaction();
        try {
            for (int i = 0; i < data.size(); i++) {
                ActiveReport report = data.get(i);
                ContentValues initialValues = new ContentValues();
                initialValues.put("idx", String.valueOf(report.index));
                // The uid, account and branch arguments replace the values held in each report, so
                // every row of the batch is stored under the same owner.
                initialValues.put("uid", uid);
                initialValues.put("accountid", accid);
                initialValues.put("branchid", branchId);
                initialValues.put("time", report.time);
                initialValues.put("action", (report.action == null) ? "" : report.action.getValue());
                initialValues.put("bsmode", report.bsMode);
                initialValues.put("type", report.type);
                initialValues.put("ordervolume", report.orderVolume);
                initialValues.put("bookno", report.bookNo);
                initialValues.put("serial", report.serial);
                initialValues.put("price", report.price);
                initialValues.put("idCode", report.idCode);
                initialValues.put("volumn", report.volume);
                initialValues.put("orderType", report.orderType);
                initialValues.put("transactionType", report.transactionType);
                // insert signals a rejected row by returning -1 instead of throwing, so such a row
                // is skipped and the batch still returns true.
                database.insert("TB_ACTIVEREPORT", null, initialValues);
            }
            database.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            if (Logger.isLogEnabled()) {
                Logger.log("CustomListTable.insertMultiple exception");
            }
            ex.printStackTrace();
            return false;
        } finally {
            // endTransaction must come before close; it commits or rolls back depending on whether
            // setTransactionSuccessful was reached.
            database.endTransaction();
            database.close();
        }
    }

    public List<ActiveReport> queryByAccount(String uid, String accountId, String branchId, String idCode) {
        String selection = "uid = ? AND branchid = ? AND accountid = ? AND idCode = ? ";
        // Argument order follows the placeholders, so branchId comes before accountId here
        // although the method takes them the other way round.
        String[] selectionArgs = {uid, branchId, accountId, idCode};
        // time is a TEXT column, so this sort is textual: "1000" comes before "0930", but only
        // because both strings have the same length.
        String sortOrder = "time DESC ";
        return queryRecords(selection, selectionArgs, sortOrder);
    }

    public List<ActiveReport> queryRecords(String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase database = null;
        SQLiteQueryBuilder filterQueryBuilder = new SQLiteQueryBuilder();
        filterQueryBuilder.setTables("TB_ACTIVEREPORT");
        // The list is returned empty or partly filled on a query error, never null.
        List<ActiveReport> activeReports = Collections.synchronizedList(new ArrayList<ActiveReport>());
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = filterQueryBuilder.query(database, null, selection, selectionArgs, null, null, sortOrder);
            // moveToFirst is false for an empty result, leaving the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                int size = cursor.getCount();
                for (int i = 0; i < size; i++) {
                    // readReport reads the cursor's current row, so moveToNext must follow each
                    // read; the row count, not moveToNext's result, ends the loop.
                    activeReports.add(readReport(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            if (Logger.isLogEnabled()) {
                Logger.log("CustomListTable.query exception");
            }
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                // Each query closes the database it opened, as the write methods do.
                database.close();
            }
        }
        return activeReports;
    }

    public ActiveReport readReport(Cursor cursor) {
        ActiveReport report = new ActiveReport();
        report.uid = cursor.getString(cursor.getColumnIndex("uid"));
        report.accountId = cursor.getString(cursor.getColumnIndex("accountid"));
        report.branchId = cursor.getString(cursor.getColumnIndex("branchid"));
        // idx is written as decimal text by both insert paths; a non-numeric value here throws
        // NumberFormatException.
        report.index = Integer.parseInt(cursor.getString(cursor.getColumnIndex("idx")));
        report.time = cursor.getString(cursor.getColumnIndex("time"));
        // An empty or unknown action code reads back as null.
        report.action = ActiveReport.ActionType.fromValue(cursor.getString(cursor.getColumnIndex("action")));
        report.bsMode = cursor.getString(cursor.getColumnIndex("bsmode"));
        report.type = cursor.getString(cursor.getColumnIndex("type"));
        report.orderVolume = cursor.getInt(cursor.getColumnIndex("ordervolume"));
        report.bookNo = cursor.getString(cursor.getColumnIndex("bookno"));
        report.serial = cursor.getString(cursor.getColumnIndex("serial"));
        report.price = cursor.getString(cursor.getColumnIndex("price"));
        report.idCode = cursor.getString(cursor.getColumnIndex("idCode"));
        report.volume = cursor.getInt(cursor.getColumnIndex("volumn"));
        report.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
        report.transactionType = cursor.getString(cursor.getColumnIndex("transactionType"));
        return report;
    }

    /**
     * Value object for one order report; encodedCopy and decodeInPlace carry the Encodable
     * contract, and the natural order is by numeric time.
     */
    public static class ActiveReport implements Encodable, Comparable {
        /**
         * What an order report did; the value is the code stored in the action column and sent by the
         * trading server.
         */
        public enum ActionType {
            /**
             * Each code goes into the action column through getValue and comes back through
             * fromValue, so the codes must stay distinct.
             */
            newOrder("N"), AlterPrice("P"), AlterVolume("V"), Delete("D");

            private final String value;

            ActionType(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            /**
             * Null for an empty or unknown code, which leaves the report's action empty.
             */
            public static ActionType fromValue(String value) {
                for (ActionType type : values()) {
                    // A null value never matches, so null input also yields null.
                    if (type.value.equals(value)) {
                        return type;
                    }
                }
                return null;
            }
        }

        public int index;
        public String uid;
        public String accountId;
        public String branchId;
        public String time;
        public ActionType action;
        public String bsMode;
        public String type;
        public int orderVolume = 0;
        public String bookNo;
        public String serial;
        public String price;
        public String idCode;
        public int volume = 0;
        /**
         * orderType and transactionType start as empty strings, unlike the other string fields,
         * which start null.
         */
        public String orderType = "";
        public String transactionType = "";

        @Override
        public int compareTo(Object other) {
            // Casts without a check, so comparing with anything but an ActiveReport throws
            // ClassCastException; the order is ascending by numeric time.
            return compareTime((ActiveReport) other);
        }

        @Override
        public ActiveReport encodedCopy() {
            // Builds a new object and leaves this one unchanged.
            ActiveReport encodeObject = new ActiveReport();
            encodeObject.uid = StorageCipher.encryptString(this.uid);
            encodeObject.accountId = StorageCipher.encryptString(this.accountId);
            encodeObject.branchId = StorageCipher.encryptString(this.branchId);
            // index, orderVolume, volume and action are copied as plain values, while each String
            // field goes through StorageCipher.encryptString.
            encodeObject.index = this.index;
            encodeObject.time = StorageCipher.encryptString(this.time);
            encodeObject.action = this.action;
            encodeObject.bsMode = StorageCipher.encryptString(this.bsMode);
            encodeObject.type = StorageCipher.encryptString(this.type);
            encodeObject.orderVolume = this.orderVolume;
            encodeObject.bookNo = StorageCipher.encryptString(this.bookNo);
            encodeObject.serial = StorageCipher.encryptString(this.serial);
            encodeObject.price = StorageCipher.encryptString(this.price);
            encodeObject.idCode = StorageCipher.encryptString(this.idCode);
            encodeObject.volume = this.volume;
            encodeObject.orderType = StorageCipher.encryptString(this.orderType);
            encodeObject.transactionType = StorageCipher.encryptString(this.transactionType);
            return encodeObject;
        }

        @Override
        public ActiveReport decodeInPlace() {
            // Decrypts nine string fields of this object in place and returns it; uid, accountId,
            // branchId, the numeric fields and action are not passed through decryptString here.
            this.bsMode = StorageCipher.decryptString(this.bsMode);
            this.type = StorageCipher.decryptString(this.type);
            this.bookNo = StorageCipher.decryptString(this.bookNo);
            this.serial = StorageCipher.decryptString(this.serial);
            this.price = StorageCipher.decryptString(this.price);
            this.idCode = StorageCipher.decryptString(this.idCode);
            this.time = StorageCipher.decryptString(this.time);
            this.orderType = StorageCipher.decryptString(this.orderType);
            this.transactionType = StorageCipher.decryptString(this.transactionType);
            return this;
        }

        @Override
        public String toString() {
            // Each field gets a one-letter prefix and a "|>" terminator, and uid, accountId and
            // branchId are left out. Example: index 3, time "0930", action newOrder begins
            // "3|>F0930|>AN|>". A null string field shows as "null" through concatenation.
            StringBuilder builder = new StringBuilder();
            builder.append(this.index).append("|>");
            builder.append("F" + this.time).append("|>");
            builder.append("A" + (this.action == null ? "" : this.action.getValue())).append("|>");
            builder.append("B" + this.bsMode).append("|>");
            builder.append("C" + this.type).append("|>");
            builder.append("I" + this.orderVolume).append("|>");
            builder.append("N" + this.bookNo).append("|>");
            builder.append("O" + this.serial).append("|>");
            builder.append("P" + this.price).append("|>");
            builder.append("S" + this.idCode).append("|>");
            builder.append("V" + this.volume).append("|>");
            builder.append("M" + this.orderType).append("|>");
            builder.append("T" + this.transactionType).append("|>");
            return builder.toString();
        }

        public int compareTime(ActiveReport obj) {
            int startTime = toIntOrZero(this.time);
            int endTime = toIntOrZero(obj.time);
            // Positive when this report is later. Example: "093015" against "100000" gives 93015 -
            // 100000 = -6985. Times that are not all digits count as 0, so they come first in
            // ascending order.
            return startTime - endTime;
        }

        private int toIntOrZero(String value) {
            int ret = 0;
            // isEmpty is checked first, so null and "" give 0, and a value such as "09:30" holds a
            // colon and also gives 0.
            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                ret = Integer.parseInt(value);
            }
            return ret;
        }

        public boolean isActionEmpty() {
            // True for a null action, which is also what an empty stored code reads back as.
            return this.action == null;
        }

        public boolean isNewOrder() {
            return this.action != null && this.action == ActionType.newOrder;
        }
    }
}
