package com.drateto.finance.warrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.object.ACCInfo;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The risk-hedging result table: a header click sorts numeric columns by value, a second click reverses. */
@RunWith(RobolectricTestRunner.class)
public class RiskHedgingTableTest {
	private RiskHedgingView table;

	/** The host the page is built on until the hub (Middle) compiles; it only hands out the activity. */
	static MiddleController host(Activity activity) {
		MiddleController c = new MiddleController(activity) {
			public void onRequest(String mk, String cd, int pw, NetworkHandle.Server server) {}
			public void onData(String fk, StockInfo d) {}
			public void onStatus(int dw) {}
			public void onError(String message) {}
			public void onNotify(Object obj) {}
			public String resolveKey(String key) { return key; }
			public void refresh() {}
			public boolean isActive() { return true; }
			public ACCInfo getAccountInfo() { return accInfo; }
			public void onRefresh() {}
			public void changeView(int v, PageView p) {}
			public void changeViewWithData(int v, StockInfo i, Object d, PageView p) {}
			public void changeWebView(int v, String e, String p, Object d, PageView c) {}
			public void replaceView(PageView v, StockInfo i) {}
			public void showOrderMenu() {}
			public void resetSettings() {}
			public void keepScreenOn(boolean v) {}
			public void showNotification(boolean s) {}
			public void clearDismissListener() {}
			public String getSecuritiesName(String id) { return id; }
			public String getSystemVersion() { return ""; }
			public void runFlag7777Action() {}
			public void onComplete(int v, PageView p) {}
			public void onCompleteWithData(int v, StockInfo i, Object d, PageView p) {}
			public void onClick(View v) {}
			public void onItemClick(AdapterView<?> a, View v, int i, long l) {}
			public boolean onItemLongClick(AdapterView<?> a, View v, int i, long l) { return false; }
			public void onItemSelected(AdapterView<?> a, View v, int i, long l) {}
			public void onNothingSelected(AdapterView<?> a) {}
		};
		c.networkHandle = new NetworkHandle(c);
		return c;
	}

	private static String[] row(String name, String cost, String change) {
		return new String[] {"x", name, cost, change};
	}

	@Before
	public void open() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppInfo.hostTable = new Hashtable();
		AppInfo.hostTable.put("RISK_HEDGING_RESULT_COLUMN_LIST", "名稱,成本,漲跌");
		SystemMessage.getInstance().reloadMessages();
		Vector rows = new Vector();
		rows.add(SystemMessage.getInstance().getMessage("RISK_HEDGING_RESULT_COLUMN_LIST").split(","));
		rows.add(row("B", "10", "1"));
		rows.add(row("A", "9", "-2"));
		rows.add(row("C", "-2.5", "0"));
		table = new RiskHedgingView(host(activity), "A1", "1", "0", "0", "2330", rows, 3);
	}

	private void clickHeader(int column) {
		TextView header = new TextView(table.activity);
		header.setId(column);
		new HeaderClickListener(table.adapter).onClick(header);
	}

	private String column(int field) {
		StringBuilder s = new StringBuilder();
		for (int i = 1; i < table.rows.size(); i++) s.append(((String[]) table.rows.get(i))[field]).append(' ');
		return s.toString().trim();
	}

	@Test
	public void headerClicksSortAndReverse() {
		clickHeader(1); // cost: by value, not as text
		assertEquals("-2.5 9 10", column(2));
		assertEquals("名稱", ((String[]) table.rows.get(0))[0]);
		clickHeader(1);
		assertEquals("10 9 -2.5", column(2));
		clickHeader(0); // a new column starts ascending again
		assertEquals("A B C", column(1));
	}

	@Test
	public void aCellThatIsNotANumberStopsTheSort() {
		table.rows.add(row("D", "n/a", "1"));
		try {
			clickHeader(1);
			fail("a numeric column with text in it is rejected");
		} catch (NumberFormatException expected) {
		}
	}
}
