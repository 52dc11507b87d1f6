/*
 * Registers the provider under Robolectric and works through the application's ContentResolver:
 * the profit table starts empty, an insert returns a URI under the table's content URI, and a
 * filtered query reads the inserted row back.
 */
package com.drateto.finance.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.drateto.finance.sqlite.table.StockProfitTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content provider the manifests declare, reached through the URI the code names. */
@RunWith(RobolectricTestRunner.class)
public class DBContentProviderTest {

	@Test
	public void insertedProfitRowIsQueriedBack() {
		// Registering the provider first is what lets the resolver route the table's URI to it.
		Robolectric.setupContentProvider(DBContentProvider.class);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The table is checked empty first, so the later filtered query can only match the row
		// this test inserts.
		try (Cursor empty = resolver.query(StockProfitTable.CONTENT_URI, null, null, null, null)) {
			assertEquals(0, empty.getCount());
		}

		ContentValues row = new ContentValues();
		row.put("calculate_type", "1");
		row.put("product_name", "台積電");
		row.put("product_id", "2330");
		row.put("product_type", "01");
		row.put("stock_amount", "1000");
		row.put("profit", "5000");
		row.put("profit_rate", "0.86");
		// Every value goes in as a string, and the assertion accepts any row id after the slash.
		Uri added = resolver.insert(StockProfitTable.CONTENT_URI, row);
		assertTrue(added.toString(), added.toString().startsWith(StockProfitTable.CONTENT_URI + "/"));

		// The projection's order fixes the column indexes read below: 0 is product_name and 1 is
		// profit.
		try (Cursor c = resolver.query(StockProfitTable.CONTENT_URI, new String[] { "product_name", "profit" },
				"product_id = ?", new String[] { "2330" }, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("台積電", c.getString(0));
			assertEquals("5000", c.getString(1));
		}
	}
}
