/*
 * Tests the header sorting of the risk-hedging result table. Setup swaps the message table for one
 * that holds only the column list, builds the view over a header row and three data rows, and puts
 * the saved table back afterwards. clickHeader fakes a tap by giving a TextView the column index
 * as its id. column reads one field across the data rows. The asserts cover four cases: a first
 * tap sorts ascending by value, a repeat tap reverses, another column starts ascending, and a cell
 * that is not a number makes the sort throw.
 */
package com.drateto.finance.warrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.network.NetworkHandle;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The risk-hedging result table: a header click sorts numeric columns by value, a second click reverses. */
@RunWith(RobolectricTestRunner.class)
public class RiskHedgingTableTest {
	private RiskHedgingView table;
	/**
	 * Captured when the instance is created, before open replaces the static table, so
	 * putBackMessages can restore it.
	 */
	private final Hashtable messages = AppInfo.hostTable; // the message files' table, which later tests read

	/**
	 * Field 0 is a placeholder, so header column n sorts field n+1: column 1 sorts the cost in
	 * field 2, and column 0 sorts the name in field 1.
	 */
	private static String[] row(String name, String cost, String change) {
		return new String[] {"x", name, cost, change};
	}

	@Before
	public void open() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppInfo.hostTable = new Hashtable();
		AppInfo.hostTable.put("RISK_HEDGING_RESULT_COLUMN_LIST", "名稱,成本,漲跌");
		// Without the reload, getMessage would still read the old table and the header row would
		// not be this column list.
		SystemMessage.getInstance().reloadMessages();
		Vector rows = new Vector();
		rows.add(SystemMessage.getInstance().getMessage("RISK_HEDGING_RESULT_COLUMN_LIST").split(","));
		rows.add(row("B", "10", "1"));
		rows.add(row("A", "9", "-2"));
		rows.add(row("C", "-2.5", "0"));
		TestController host = new TestController(activity);
		host.networkHandle = new NetworkHandle(host);
		table = new RiskHedgingView(host, "A1", "1", "0", "0", "2330", rows, 3);
	}

	@After
	public void putBackMessages() {
		AppInfo.hostTable = messages;
		SystemMessage.getInstance().reloadMessages();
	}

	private void clickHeader(int column) {
		TextView header = new TextView(table.activity);
		header.setId(column);
		new HeaderClickListener(table.adapter).onClick(header);
	}

	private String column(int field) {
		StringBuilder s = new StringBuilder();
		// Starts at 1 to skip the header row at index 0.
		for (int i = 1; i < table.rows.size(); i++) s.append(((String[]) table.rows.get(i))[field]).append(' ');
		return s.toString().trim();
	}

	@Test
	public void headerClicksSortAndReverse() {
		clickHeader(1); // cost: by value, not as text
		// Compared as text, "10" sorts before "9" and would give "-2.5 10 9", so this order shows
		// the values were parsed.
		assertEquals("-2.5 9 10", column(2));
		// The header row stays at index 0 after sorting.
		assertEquals("名稱", ((String[]) table.rows.get(0))[0]);
		clickHeader(1);
		assertEquals("10 9 -2.5", column(2));
		clickHeader(0); // a new column starts ascending again
		assertEquals("A B C", column(1));
	}

	@Test
	public void aCellThatIsNotANumberStopsTheSort() {
		// Added after construction, so the sort sees it only if the view keeps this same rows
		// list.
		table.rows.add(row("D", "n/a", "1"));
		try {
			clickHeader(1);
			fail("a numeric column with text in it is rejected");
		} catch (NumberFormatException expected) {
		}
	}
}
