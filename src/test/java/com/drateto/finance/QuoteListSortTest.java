package com.drateto.finance;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;

import com.melnorex.Screens;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quote table's sort rules: each column type picks how its cells compare. */
@RunWith(RobolectricTestRunner.class)
public class QuoteListSortTest {

	/** The list manager built here on its own settings is dropped, so the next test builds its own. */
	@After
	public void dropTheListManager() throws InterruptedException {
		Screens.stop();
	}
	private StockListPage table;

	@Before
	public void open() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SystemMessage.getInstance().loadFromResource("message.property");
		MiddleController.settings.load("CUSTOM_LIST_CATALOG_CODE=1\nCUSTOM_LIST_CATALOG_TYPE=SECURITIES\nCUSTOM_LIST_1_CODE=1\nCUSTOM_LIST_1_NAME=A"
				.getBytes(StandardCharsets.UTF_8));
		TestController middle = new TestController(activity);
		middle.networkHandle = new NetworkHandle(middle);
		table = new StockListPage(middle, null);
	}

	private QuoteRow[] rows(int column, String[]... cellAndSign) {
		QuoteRow[] rows = new QuoteRow[cellAndSign.length];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new QuoteRow(table);
			rows[i].cells[column] = cellAndSign[i][0];
			rows[i].sign = cellAndSign[i].length > 1 ? cellAndSign[i][1] : null;
		}
		return rows;
	}

	private static String[] column(QuoteRow[] rows, int column) {
		String[] cells = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			cells[i] = rows[i].cells[column];
		}
		return cells;
	}

	@Test
	public void signedPercentColumnCountsDownRowsAsNegative() {
		table.columnTypes[2] = 17;
		QuoteRow[] r = rows(2, new String[] {"3.5%", "-"}, new String[] {"1.2%", "+"}, new String[] {"2.0%", "/"});
		table.sortRows(r, 2, true);
		assertArrayEquals(new String[] {"3.5%", "2.0%", "1.2%"}, column(r, 2));
		table.sortRows(r, 2, false);
		assertArrayEquals(new String[] {"1.2%", "2.0%", "3.5%"}, column(r, 2));
	}

	@Test
	public void numbersTextAndUnknownColumnTypes() {
		// A value that is no number sorts as zero.
		table.columnTypes[3] = 3;
		QuoteRow[] r = rows(3, new String[] {"5"}, new String[] {"--"}, new String[] {"-1"});
		table.sortRows(r, 3, true);
		assertArrayEquals(new String[] {"-1", "--", "5"}, column(r, 3));

		// The name column compares text, a missing name first.
		r = rows(0, new String[] {"B"}, new String[] {null}, new String[] {"A"});
		table.sortRows(r, 0, true);
		assertArrayEquals(new String[] {null, "A", "B"}, column(r, 0));

		// A column type with no rule leaves the order as it was.
		table.columnTypes[4] = 99;
		r = rows(4, new String[] {"2"}, new String[] {"1"});
		table.sortRows(r, 4, true);
		assertArrayEquals(new String[] {"2", "1"}, column(r, 4));
	}
}
