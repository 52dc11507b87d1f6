/*
 * Gives typed access to the app's SQLite tables. onCreate and onUpgrade pass ten table names to
 * createTable and upgradeTable, and newTable maps the same names to table classes. Each public
 * accessor fetches its table with getTable, returns a default (false, 0, null or an empty list)
 * when the table is missing or ensureTable fails, and otherwise works through the table object.
 * Values for the server-IP, custom-info, account and report tables pass through StorageCipher
 * before being written or used as query arguments, and most query results are decrypted before
 * returning. Lookups compare stored encrypted values with freshly encrypted arguments, so they
 * match only when encryptString gives the same output for the same input each time.
 */
package com.drateto.finance.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drateto.finance.sqlite.record.SummaryRecord;
import com.drateto.finance.sqlite.table.ActiveReportTable;
import com.drateto.finance.sqlite.table.BaseTable;
import com.drateto.finance.sqlite.table.ChargeInfoTable;
import com.drateto.finance.sqlite.table.CustomInfoV2Table;
import com.drateto.finance.sqlite.table.CustomListTable;
import com.drateto.finance.sqlite.table.NoteInfoTable;
import com.drateto.finance.sqlite.table.ServerIpListTable;
import com.drateto.finance.sqlite.table.StockProfitTable;
import com.drateto.finance.sqlite.table.StockTtsTable;
import com.drateto.finance.sqlite.table.TouchInfoTable;
import com.drateto.finance.sqlite.table.WidgetTable;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.finance.sqlite.util.StorageCipher;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the database "drateto.financedb" at schema version 8. Table objects are built by name
 * through newTable.
 */
public class FinanceDatabaseHelper extends BaseDatabase{
	
	/**
	 * newTable gives every table the same name and version 8, so a schema version change means
	 * changing both places.
	 */
	public FinanceDatabaseHelper(Context context) {
		super(context, "drateto.financedb", null, 8);
	}

	@Override
	public void onCreate(SQLiteDatabase db)  {
		if (Logger.isLogEnabled() && Logger.isLogEnabled())
			Logger.log("===========> FinanceDatabase onCreate() <============");

		// Each name here must also appear in newTable, which returns null for any name it does not
		// know.
		createTable(db, "TB_CUSTOM_LIST");
		createTable(db, "TB_STOCK_TTS");
		createTable(db, "TB_CHARGE_INFO");
		createTable(db, "TB_STOCK_PROFIT");
		createTable(db, "WIDGET");
		createTable(db, "TB_SERVERIP_LIST");
		createTable(db, "NOTE_INFO");
		createTable(db, "CUSTOM_INFO_V2");
		createTable(db, "TOUCH_INFO");
		createTable(db, "TB_ACTIVEREPORT");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(Logger.isLogEnabled())
			Logger.log("===========> FinanceDatabase onUpgrade() <============");
		
		// Same ten names as onCreate; every table receives both versions, for example 7 and 8, and
		// no version check is made here.
		upgradeTable(db, "TB_CUSTOM_LIST", oldVersion, newVersion);
		upgradeTable(db, "TB_STOCK_TTS", oldVersion, newVersion);
		upgradeTable(db, "TB_CHARGE_INFO", oldVersion, newVersion);
		upgradeTable(db, "TB_STOCK_PROFIT", oldVersion, newVersion);
		upgradeTable(db, "WIDGET", oldVersion, newVersion);
		upgradeTable(db, "TB_SERVERIP_LIST", oldVersion, newVersion);
		upgradeTable(db, "NOTE_INFO", oldVersion, newVersion);
		upgradeTable(db, "CUSTOM_INFO_V2", oldVersion, newVersion);
		upgradeTable(db, "TOUCH_INFO", oldVersion, newVersion);
		upgradeTable(db, "TB_ACTIVEREPORT", oldVersion, newVersion);
	}
	
	/**
	 * Returns 0 both for an empty table and for a missing or unusable one.
	 */
	public int getWidgetCount() {
		int result = 0;
		WidgetTable table = (WidgetTable)getTable("WIDGET");
		if(table != null && table.ensureTable())
			result = table.getCount();
		return result;
	}
	
	/**
	 * Returns table.hasRecord(wID), or false when the table is missing or ensureTable fails.
	 */
	public boolean deleteWidget(int wID) {
		boolean result = false;
		
		WidgetTable table = (WidgetTable)getTable("WIDGET");
		// WidgetHelper.hasWidgetRecord asks through here whether the widget has a stored record.
		if(table != null && table.ensureTable())
			result = table.hasRecord(wID);
		
		return result;
	}
	
	public boolean updateWidget(int wID, SummaryRecord record) {
		boolean result = false;
		WidgetTable table = (WidgetTable)getTable("WIDGET");
		
		if(table != null && table.ensureTable()) {
			// record.copy() is passed rather than record itself; a null record throws
			// NullPointerException here, once the table check has passed.
			result = table.update(wID, record.copy());
		}
		
		return result;
	}
	
	public void clearWidget(int wID) {
		WidgetTable table = (WidgetTable)getTable("WIDGET");
		
		if(table != null && table.ensureTable())
			table.deleteRecord(wID);
	}
	
	public SummaryRecord getWidget(int wID) {
		SummaryRecord result = null;
		WidgetTable table = (WidgetTable)getTable("WIDGET");
		
		if(table != null && table.ensureTable())
			result = table.getRecord(wID);
		// decodeFields runs only on a found record; a missing widget or table gives null.
		if(result != null)
			result.decodeFields();
		
		return result;
	}
	
	/**
	 * Returns null when the table is unusable, the query gives no cursor or any exception is
	 * thrown; otherwise an array as long as the cursor's row count, read from the "Id" column.
	 */
	public int[] getWidgetIds(int type) {
		int[] result = null;
		WidgetTable table = (WidgetTable)getTable("WIDGET");
		if(table != null && table.ensureTable()) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = getReadableDatabase();
				cursor = table.queryIds(db, type);
				if(cursor != null) {
					int count = cursor.getCount();
					int index = cursor.getColumnIndex("Id"); //wID
					result = new int[count];
					
					for(int i = 0; i < count; i++) {
						result[i] = cursor.getInt(index);
						cursor.moveToNext();
					}
				}
			} catch(Exception e) {
				result = null;
			} finally {
				if(cursor != null)
					cursor.close();
				if(db != null)
					db.close();
			}
		}
		return result;
	}

	public boolean addServerIp(String pid, String ip, String type) {
		ServerIpListTable table = (ServerIpListTable)getTable("TB_SERVERIP_LIST");
		
		if(table == null || !table.ensureTable()) {
			return false;
		}
		
		// All three values are stored encrypted, so later lookups must encrypt their arguments the
		// same way to match.
		String encryptedPid = StorageCipher.encryptString(pid);
		String encryptedIp = StorageCipher.encryptString(ip);
		String encryptedType = StorageCipher.encryptString(type);
		
		return table.insertEntry(encryptedPid, encryptedIp, encryptedType);
		
	}
	
   /**
    * Calls clearTable on the server-IP table and returns its result; false when the table is
    * missing or ensureTable fails.
    */
   public boolean hasServerIps()
   {
      final ServerIpListTable table = (ServerIpListTable)getTable("TB_SERVERIP_LIST");
      if(table == null || !table.ensureTable())
      {
         return false;
      }
      
      return table.clearTable();
   }
	
	public ArrayList getServerIpsByPid(String pid) {
		ServerIpListTable table = (ServerIpListTable)getTable("TB_SERVERIP_LIST");
		
		// These lookups return null rather than an empty list when the table is unavailable.
		if(table == null)
			return null;
		
		if(!table.ensureTable())
			return null;
		
		String encryptedPid = StorageCipher.encryptString(pid);
		// PID is compared with the encrypted form of pid, never the plain text.
		String selection = "PID = ?";
		String[] selectionArgs = new String[] { encryptedPid };

		ArrayList cursor = table.queryEntries(selection, selectionArgs);
		
		return decryptRecords(cursor);
	}
	
	public ArrayList getServerIps(String pid, String ip, String type) {
		ServerIpListTable table = (ServerIpListTable)getTable("TB_SERVERIP_LIST");
		
		if(table == null)
			return null;
		
		if(!table.ensureTable())
			return null;
		
		String encryptedPid = StorageCipher.encryptString(pid);
		String encryptedIp = StorageCipher.encryptString(ip);
		String encryptedType = StorageCipher.encryptString(type);
		// All three encrypted columns must match for a row to be returned.
		String selection = "PID = ? AND IP = ? AND TYPE = ? ";
		String[] selectionArgs = new String[] { encryptedPid, encryptedIp, encryptedType };
		
		ArrayList cursor = table.queryEntries(selection, selectionArgs);
		
		return decryptRecords(cursor);
	}
	
	/**
	 * Returns hasEntryForPid for the encrypted pid, or false when the table is unavailable.
	 */
	public boolean deleteServerIp(String pid) {
		ServerIpListTable table = (ServerIpListTable)getTable("TB_SERVERIP_LIST");
		
		if(table == null)
			return false;
		
		if(!table.ensureTable())
			return false;
		
		String encryptedKey = StorageCipher.encryptString(pid);
		
		return table.hasEntryForPid(encryptedKey);
		
	}
	
	public ArrayList getCustomInfos(String productID, String userID, String groupID) {
		CustomInfoV2Table table = (CustomInfoV2Table)getTable("CUSTOM_INFO_V2");
		
		if(table == null)
			return null;
		
		if(!table.ensureTable())
			return null;
		
		String selection = "product_id = ? AND user_id = ? AND group_id = ? ";
		// encryptStrings encrypts the three values in order, so they line up with the three
		// placeholders in the selection.
		String[] selectionArgs = encryptStrings(new String[] { productID, userID, groupID });
		
		return decryptRecords(table.query(selection, selectionArgs, null, null));
	}
	
	/**
	 * All four values are encrypted, including isUsed, which isAccountUsed later decrypts and
	 * compares with "1".
	 */
	public boolean saveAccount(String uniqueID, String accountID, String code, String isUsed) {
		TouchInfoTable table = (TouchInfoTable)getTable("TOUCH_INFO");
		
		if(table == null || !table.ensureTable())
			return false;
		
		String encryptedUniqueID = StorageCipher.encryptString(uniqueID);
		String encryptedAccountID = StorageCipher.encryptString(accountID);
		String encryptedCode = StorageCipher.encryptString(code);
		String encryptedIsUsed = StorageCipher.encryptString(isUsed);
		
		return table.insertAccount(encryptedUniqueID, encryptedAccountID, encryptedCode, encryptedIsUsed);
		
	}
	
	public boolean markAccountUsed(String accountID, String uniqueID) {
		TouchInfoTable table = (TouchInfoTable)getTable("TOUCH_INFO");
		
		if(table == null || !table.ensureTable())
			return false;
		
		String encryptedAccountID = StorageCipher.encryptString(accountID);
		String encryptedUniqueID = StorageCipher.encryptString(uniqueID);
		
		// The fingerprint account list's delete confirmation removes the account through here.
		return table.deleteAccount(encryptedAccountID, encryptedUniqueID);
	}
	
	/**
	 * Takes accountID then uniqueID, the reverse of saveAccount's argument order.
	 */
	public boolean removeAccount(String accountID, String uniqueID) {
		TouchInfoTable table = (TouchInfoTable)getTable("TOUCH_INFO");
		if(table == null || !table.ensureTable())
			return false;
		
		String encryptedAccountID = StorageCipher.encryptString(accountID);
		String encryptedUniqueID = StorageCipher.encryptString(uniqueID);
		
		// Callers ask through here whether the account is stored.
		return table.hasAccount(encryptedAccountID, encryptedUniqueID);
	}
	
	public ArrayList getAccounts(String uniqueID) {
		TouchInfoTable table = (TouchInfoTable)getTable("TOUCH_INFO");
		
		if(table == null || !table.ensureTable())
			return null;
		
		String[] columns = new String[] {
			"account_id", "account_code", "used"
		};
		
		String selection = "unique_id = ? ";
		String[] selectionArgs = new String[] { StorageCipher.encryptString(uniqueID) };
		// account_id holds encrypted text, so this ordering follows the stored encrypted values,
		// not the plain account ids.
		String order = "account_id ASC";
		
		return encryptRowList(table.query(columns, selection, selectionArgs, order));
	}
	
	public String getAccountCode(String accountID, String uniqueID) {
		TouchInfoTable table = (TouchInfoTable)getTable("TOUCH_INFO");
		String result = null;
		
		if(table == null || !table.ensureTable())
			return result;
		
		String selection = "account_id = ? AND unique_id = ? ";
		String[] selectionArgs = encryptStrings(new String[] { accountID, uniqueID });
		
		// The stored code is decrypted before returning; null when the table is unavailable.
		result = StorageCipher.decryptString(table.queryValue("account_code", selection, selectionArgs, null));
		
		return result;
	}
	
	public boolean isAccountUsed(String accountID, String uniqueID) {
		boolean result = false;
		
		TouchInfoTable table = (TouchInfoTable)getTable("TOUCH_INFO");
		
		if(table == null || !table.ensureTable())
			return result;
		
		String selection = "account_id = ? AND unique_id = ? ";
		String[] selectionArgs = encryptStrings(new String[] { accountID, uniqueID });
		String value = StorageCipher.decryptString(table.queryValue("used", selection, selectionArgs, null));
		
		// Only the exact decrypted string "1" counts as used; for example "0", "true" or a missing
		// row all give false.
		if(value != null && value.equals("1"))
			result = true;
			
		return result;
	}
	
	/**
	 * Does nothing when the table is missing or ensureTable fails.
	 */
	public void clearActiveReports() {
		ActiveReportTable table = (ActiveReportTable)getTable("TB_ACTIVEREPORT");
		
		if(table == null || !table.ensureTable())
			return;
		
		table.clearTable();
	}
	
	public boolean saveActiveReport(String productType, String userId, String stockCode, ArrayList records) {
		ActiveReportTable table = (ActiveReportTable)getTable("TB_ACTIVEREPORT");
		
		if(table == null || !table.ensureTable())
			return false;
		
		String encryptedProductType = StorageCipher.encryptString(productType);
		String encryptedUserID = StorageCipher.encryptString(userId);
		String encryptedStockCode = StorageCipher.encryptString(stockCode);
		
		// The three key fields are encrypted one by one and each report record through
		// encryptRecords, then all rows go to insertMultiple together.
		ArrayList encryptedReportRecords = encryptRecords(records);
		
		return table.insertMultiple(encryptedProductType, encryptedUserID, encryptedStockCode, encryptedReportRecords);
	}
	
	public List getActiveReports(String productType, String userId, String stockCode, String date) {
		ActiveReportTable table = (ActiveReportTable)getTable("TB_ACTIVEREPORT");
		
		// Unlike the server-IP lookups, an unavailable table gives an empty list, not null.
		if(table == null || !table.ensureTable())
			return new ArrayList();
		
		String encryptedProductType = StorageCipher.encryptString(productType);
		String encryptedUserID = StorageCipher.encryptString(userId);
		String encryptedStockCode = StorageCipher.encryptString(stockCode);
		String encryptedDate = StorageCipher.encryptString(date);
		
		// The queryByAccount result is copied into a new ArrayList before decryptRecords is
		// applied.
		return decryptRecords(new ArrayList(table.queryByAccount(encryptedProductType, encryptedUserID, encryptedStockCode, encryptedDate)));
	}
	
	@Override
	public BaseTable newTable(String table_name) {
		BaseTable table = null;
		
		if(table_name.equals("TB_CUSTOM_LIST")) {
			table = new CustomListTable(this, "drateto.financedb", 8);
		} else if(table_name.equals("TB_STOCK_TTS")) {
			table = new StockTtsTable(this, "drateto.financedb", 8);
		} else if(table_name.equals("TB_CHARGE_INFO")) {
			table = new ChargeInfoTable(this, "drateto.financedb", 8);
		} else if(table_name.equals("TB_STOCK_PROFIT")) {
			table = new StockProfitTable(this, "drateto.financedb", 8);
		} else if(table_name.equals("WIDGET")) {
			table = new WidgetTable(this, "drateto.financedb", 8);
		} else if(table_name.equals("TB_SERVERIP_LIST")){
			table = new ServerIpListTable(this, "drateto.financedb", 8);
		}else if(table_name.equals("NOTE_INFO")){
			table = new NoteInfoTable(this, "drateto.financedb", 8);
		} else if(table_name.equals("CUSTOM_INFO_V2")){
			table = new CustomInfoV2Table(this, "drateto.financedb", 8);
		} else if(table_name.equals("TB_ACTIVEREPORT")){
			table = new ActiveReportTable(this, "drateto.financedb", 8);
		} else if(table_name.equals("TOUCH_INFO")) {
			table = new TouchInfoTable(this, "drateto.financedb", 8);
		}
		
		return table;
	}
}
