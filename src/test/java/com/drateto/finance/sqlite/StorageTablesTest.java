/*
 * Tests the app's SQLite storage. This covers the MAP key/value table through SQLiteStorage and
 * encrypted storage switched on through the StorageInfo singleton. It also covers active order
 * reports, widget records, fingerprint accounts and watch PINs. Each test writes through a helper,
 * reads back through it, and checks both the boolean results and the stored values. The encryption
 * flag lives on a singleton, so an @After method turns it off again.
 */
package com.drateto.finance.sqlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.drateto.finance.sqlite.record.SummaryRecord;
import com.drateto.finance.sqlite.table.ActiveReportTable.ActiveReport;
import com.drateto.finance.sqlite.util.SQLiteStorage;
import com.drateto.finance.sqlite.util.StorageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTablesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void plainStorage() {
		StorageInfo.getInstance().enableEncrypt = false;
	}

	@Test
	public void mapStoresReplacesAndRemovesBytes() {
		SQLiteStorage.storeBytes(context, "key", new byte[] { 1, 2 });
		// saveAndVerify overwrites the value under the same key, so the read gives {3}, not {1,
		// 2}.
		assertTrue(SQLiteStorage.saveAndVerify(context, "key", new byte[] { 3 }));
		assertArrayEquals(new byte[] { 3 }, SQLiteStorage.loadBytes(context, "key"));
		assertTrue(SQLiteStorage.removeAndVerify(context, "key"));
		// After removal the key reads back as null.
		assertNull(SQLiteStorage.loadBytes(context, "key"));
	}

	@Test
	public void encryptedStorageRoundTrip() {
		StorageInfo.getInstance().enableEncrypt = true;
		assertTrue(SQLiteStorage.saveAndVerify(context, "secret", "abc".getBytes()));
		assertArrayEquals("abc".getBytes(), SQLiteStorage.loadBytes(context, "secret"));
		// Reading MAP directly, bypassing SQLiteStorage, shows that neither the key nor the value
		// is stored as given while encryption is on.
		Cursor raw = new DratetoDatabase(context).getReadableDatabase().rawQuery("SELECT KEY, VALUE FROM MAP", null);
		assertTrue(raw.moveToFirst());
		assertNotEquals("secret", raw.getString(0));
		assertFalse(Arrays.equals("abc".getBytes(), raw.getBlob(1)));
		raw.close();

		ActiveReport report = new ActiveReport();
		report.index = 4;
		report.time = "093000";
		report.action = ActiveReport.ActionType.AlterPrice;
		report.bsMode = "B";
		report.type = "0";
		report.bookNo = "A0001";
		report.serial = "17";
		report.price = "512.5";
		report.idCode = "2330";
		// The report is saved while encryption is still on, then read back by customer, account,
		// branch and stock code, and its enum action survives the round trip.
		FinanceDatabaseHelper finance = new FinanceDatabaseHelper(context);
		assertTrue(finance.saveActiveReport("CUST", "ACC", "BR", new ArrayList(Arrays.asList(report))));
		List reports = finance.getActiveReports("CUST", "ACC", "BR", "2330");
		assertEquals(1, reports.size());
		ActiveReport read = (ActiveReport) reports.get(0);
		assertEquals("512.5", read.price);
		assertEquals("A0001", read.bookNo);
		assertEquals(ActiveReport.ActionType.AlterPrice, read.action);
	}

	@Test
	public void widgetRecordIsSavedFoundListedAndDeleted() {
		FinanceDatabaseHelper db = new FinanceDatabaseHelper(context);
		SummaryRecord record = new SummaryRecord();
		record.setIndex(7);
		record.setLevel(2);
		record.setCode("2330");
		record.setName("TSMC");
		// updateWidget stores the record under index 7, and getWidgetIds(2) later finds it by its
		// level 2.
		assertTrue(db.updateWidget(7, record));
		assertTrue(db.deleteWidget(7));
		assertEquals("TSMC", db.getWidget(7).getName());
		assertArrayEquals(new int[] { 7 }, db.getWidgetIds(2));
		// After clearWidget the record is gone: the lookup gives null, deleteWidget reports false
		// and the count is 0.
		db.clearWidget(7);
		assertFalse(db.deleteWidget(7));
		assertNull(db.getWidget(7));
		assertEquals(0, db.getWidgetCount());
	}

	@Test
	public void fingerprintAccountsAndWatchPins() {
		FinanceDatabaseHelper finance = new FinanceDatabaseHelper(context);
		assertTrue(finance.saveAccount("ID1", "CODE1", "PROD", "1"));
		// A second save for the same ID and product replaces the code, so CODE2 is read back.
		assertTrue(finance.saveAccount("ID1", "CODE2", "PROD", "1"));
		assertTrue(finance.removeAccount("ID1", "PROD"));
		assertTrue(finance.isAccountUsed("ID1", "PROD"));
		assertEquals("CODE2", finance.getAccountCode("ID1", "PROD"));
		// Each account row comes back as the ID, the code and the last argument given to
		// saveAccount.
		assertArrayEquals(new String[] { "ID1", "CODE2", "1" }, (String[]) finance.getAccounts("PROD").get(0));
		assertTrue(finance.markAccountUsed("ID1", "PROD"));
		assertFalse(finance.removeAccount("ID1", "PROD"));

		DratetoDatabase drateto = new DratetoDatabase(context);
		assertTrue(drateto.insertWatchPin("PROD", "USER", "PW", "1234"));
		// A second PIN for the same product and user is refused, so the stored row keeps 1234 and
		// ends with "0".
		assertFalse(drateto.insertWatchPin("PROD", "USER", "PW", "9999"));
		assertArrayEquals(new String[] { "PROD", "USER", "PW", "1234", "0" }, (String[]) drateto.getWatchPins("PROD", "USER").get(0));
		assertTrue(drateto.hasWatchPin("PROD", "USER"));
		assertNull(drateto.getWatchPins("PROD", "USER"));
	}
}
