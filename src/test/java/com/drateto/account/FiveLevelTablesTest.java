package com.drateto.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.resources.ViewIds;
import com.drateto.securities.object.UserGroup;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import replacement.MarketData;
import replacement.ReplacementServers;

/**
 * The stop order (期權停損下單) and the touch order (期權條件下單) of the accounts view's futures tab:
 * once 設定 has picked 臺指期 2027/01, their 最佳五檔 shows the contract's five bids and asks as the
 * quote server has them, and a tapped price goes into the form's price field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class FiveLevelTablesTest extends LoggedInStart {
	/** Each row's cells: bid volume, bid price, ask price, ask volume. */
	private static final int[][] ROWS = {
			{ViewIds.TV_URow1_1, ViewIds.TV_URow1_2, ViewIds.TV_URow1_3, ViewIds.TV_URow1_4},
			{ViewIds.TV_URow2_1, ViewIds.TV_URow2_2, ViewIds.TV_URow2_3, ViewIds.TV_URow2_4},
			{ViewIds.TV_URow3_1, ViewIds.TV_URow3_2, ViewIds.TV_URow3_3, ViewIds.TV_URow3_4},
			{ViewIds.TV_URow4_1, ViewIds.TV_URow4_2, ViewIds.TV_URow4_3, ViewIds.TV_URow4_4},
			{ViewIds.TV_URow5_1, ViewIds.TV_URow5_2, ViewIds.TV_URow5_3, ViewIds.TV_URow5_4}};

	@Test
	public void theStopAndTouchOrdersShowTheContractsFiveLevelsAndTakeATappedPrice() throws Exception {
		order("期權停損下單", FuturesStopOrder.class);
		tapPrice(0, 2);
		assertTrue(((RadioButton) activity.findViewById(ViewIds.RB_SELL)).isChecked()); // an ask taken is a sell
		order("期權條件下單", AccountOrderPage.class);
		tapPrice(3, 1);
	}

	/** Opens the futures tab's order button and picks the contract in 設定; its table then shows the book. */
	private void order(String button, Class<?> page) throws Exception {
		Screens.awaitLoaded(middle);
		middle.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), middle.getView());
		tap("期權");
		tap(button);
		assertTrue(Screens.shown(activity), Screens.await(() -> page.isInstance(middle.getView())));
		tap("設定");
		AlertDialog item = dialogWith("商品選擇");
		assertTrue(Screens.shown(activity), Screens.await(() -> "2027/01".equals(((Spinner) item.findViewById(ViewIds.Spinner_DATE)).getSelectedItem())));
		item.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		MarketData.Quote quote = ReplacementServers.running().market.get("TXFF7");
		showsBook(quote);
		// A trade pushed to the page moves the book; the table follows and stays once the push's highlight is gone.
		assertTrue(Screens.await(() -> ReplacementServers.running().subscribed("TXFF7")));
		ReplacementServers.running().market.book("TXFF7", quote.last.add(MarketData.tick(quote.last)), 100);
		showsBook(quote);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.findViewById(ViewIds.TL_newfive).isShown());
	}

	/** The table's rows: the quote's five bids and asks, a tick apart from its last price. */
	private void showsBook(MarketData.Quote quote) throws InterruptedException {
		BigDecimal step = MarketData.tick(quote.last);
		assertTrue(Screens.shown(activity), Screens.await(() -> cell(0, 1).equals(quote.last.subtract(step).toPlainString())));
		for (int i = 0; i < 5; i++) {
			String volume = String.valueOf(quote.volume / (50 * (i + 2)));
			BigDecimal levels = step.multiply(BigDecimal.valueOf(i + 1));
			assertEquals(volume + " " + quote.last.subtract(levels) + " " + quote.last.add(levels) + " " + volume,
					cell(i, 0) + " " + cell(i, 1) + " " + cell(i, 2) + " " + cell(i, 3));
		}
	}

	private String cell(int row, int column) {
		return ((TextView) activity.findViewById(ROWS[row][column])).getText().toString();
	}

	/** A tap on the row's price puts it in the price field. */
	private void tapPrice(int row, int column) {
		activity.findViewById(ROWS[row][column]).performClick();
		assertEquals(cell(row, column), ((TextView) activity.findViewById(ViewIds.ET_FO_PRICE)).getText().toString());
	}

	/** Taps the shown text, once it shows. */
	private void tap(String text) throws InterruptedException {
		List<TextView> views = new ArrayList<TextView>();
		assertTrue(text + " in:\n" + Screens.shown(activity), Screens.await(() -> {
			views.clear();
			find(activity.getWindow().getDecorView(), TextView.class, views);
			return views.removeIf(view -> view.isShown() && view.getText().toString().equals(text) && view.performClick());
		}));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
