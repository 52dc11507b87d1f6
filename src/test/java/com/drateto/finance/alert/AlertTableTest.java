package com.drateto.finance.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.drateto.finance.phone.core.object.StockInfo;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alert table (ALERT_LIST.lst): a product's market and exchange pick its alert by exact key, numeric range or "**" prefix. */
@RunWith(RobolectricTestRunner.class)
public class AlertTableTest {

	private Context load(String content) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		try (OutputStream out = context.openFileOutput("ALERT_LIST.lst", Context.MODE_PRIVATE)) {
			out.write(content.getBytes(StandardCharsets.UTF_8));
		}
		unread();
		return context;
	}

	/** The table reads the file once: each test starts, and leaves, an unread table. */
	@After
	public void unread() throws Exception {
		Field alerts = AlertTable.class.getDeclaredField("alerts");
		alerts.setAccessible(true);
		alerts.set(AlertTable.getInstance(), null);
	}

	private static StockInfo stock(String market, String exchange) {
		StockInfo s = new StockInfo();
		s.marketType = market;
		s.exchange = exchange;
		return s;
	}

	@Test
	public void exactKeyThenRangeThenPrefix() throws Exception {
		Context context = load("0101=listed\r\n0200-0299=otc\r\n03**=futures");
		AlertTable table = AlertTable.getInstance();
		assertEquals("listed", table.findAlertText(context, stock("01", "01")));
		assertEquals("otc", table.findAlertText(context, stock("02", "50")));
		assertEquals("futures", table.findAlertText(context, stock("03", "TX")));
		assertNull(table.findAlertText(context, stock("05", "01")));
		StockInfo sourced = stock("01", "01");
		sourced.source = "news";
		assertNull(table.findAlertText(context, sourced));
	}

	/** A blank line in the file is passed over, and the entries after it are still read. */
	@Test
	public void aBlankLineIsSkipped() throws Exception {
		Context context = load("0101=listed\r\n\r\n03**=futures");
		assertEquals("futures", AlertTable.getInstance().findAlertText(context, stock("03", "TX")));
	}
}
