package com.drateto.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.drateto.finance.PagedQuoteListView;
import com.drateto.finance.ProductDetailView;
import com.drateto.finance.diagram.MinuteDiagramView;
import com.drateto.finance.diagram.ProductPage;
import com.drateto.finance.widget.view.FuturesNumberView;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The overseas markets the main menu opens after the broker login from the melnorex start, on the
 * replacement's overseas query server (overseas.txt, the ELIST/OLIST lists).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class OverseasMarketsTest extends LoggedInStart {

	private void tap(String text) {
		Screens.awaitLoaded(middle);
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !view.isShown());
		assertTrue(text + " not shown:\n" + Screens.shown(activity), !found.isEmpty());
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text the page shows, with its price cells (drawn, not text views) one a line. */
	private String shown() {
		StringBuilder out = new StringBuilder(Screens.shown(activity));
		List<FuturesNumberView> cells = new ArrayList<FuturesNumberView>();
		find(activity.getWindow().getDecorView(), FuturesNumberView.class, cells);
		for (FuturesNumberView cell : cells)
			out.append(cell.getText()).append('\n');
		return out.toString();
	}

	/** Runs the main looper's clock on (the lists load after a delay) until the page shows every text. */
	private void shows(Class<?> page, String... texts) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		boolean all = false;
		while (!all && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			all = page.isInstance(middle.getView());
			for (String text : texts)
				all &= shown().contains(text);
			Thread.sleep(20);
		}
		assertTrue(middle.getView() + " shows not " + String.join(", ", texts) + ":\n" + shown(), all);
	}

	/** The view showing the text, or the row around it that takes a tap (long: a long press). */
	private View row(View in, String text, boolean longPress) {
		ArrayList<View> found = new ArrayList<View>();
		in.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(text + " not shown:\n" + shown(), !found.isEmpty());
		View view = found.get(0);
		while (!(longPress ? view.isLongClickable() : view.isClickable()))
			view = (View) view.getParent();
		return view;
	}

	/** The product's own page (100024) with its minute chart (GETOPT): the day's trade at the price, no 查無商品. */
	private void pageWithChart(double price) throws InterruptedException {
		List<MinuteDiagramView> charts = new ArrayList<MinuteDiagramView>();
		assertTrue(shown(), Screens.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			find(activity.getWindow().getDecorView(), MinuteDiagramView.class, charts);
			return !charts.isEmpty() && charts.get(0).getData() != null;
		}));
		double[] minute = charts.get(0).getData().matrix[0];
		assertTrue(Arrays.toString(minute), middle.getView() instanceof ProductPage && minute[6] == price);
	}

	/** 海外期貨: the exchanges of the list the overseas server gives, a category's products and their quotes, a contract's page. */
	@Test
	public void overseasFuturesListTheirProductsWithQuotes() throws Exception {
		assertTrue(middle.getNetworkHandle().isOsfConnected());
		tapMenuEntry("海外期貨");
		shows(com.drateto.finance.ButtonList.class, "芝加哥商業交易所(CME)", "歐洲期貨交易所(EUREX)");
		tap("芝加哥商業交易所(CME)");
		shows(com.drateto.finance.ButtonList.class, "小S&P", "小那斯達克", "黃金");
		tap("小S&P");
		// ESH26: deal 6873.50, up 21.25 from 6852.25
		shows(PagedQuoteListView.class, "小S&P 2603", "小S&P 2606", "6873.50", "21.25");
		assertTrue(shown(), !shown().contains("黃金"));
		// The row's 詳細報價: the contract's own page.
		row(activity.getWindow().getDecorView(), "小S&P 2603", true).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "詳細報價", false).performClick();
		pageWithChart(6873.5);
	}

	/** 海外選擇權: the served default category's table, each strike's call and put, an option's page. */
	@Test
	public void overseasOptionsShowTheirTable() throws Exception {
		tapMenuEntry("海外選擇權");
		// the 6850 call: deal 96.75, up 10.5 from 86.25; the put 74.25
		shows(ProductDetailView.class, "小S&P 2603", "6800", "6850", "6900", "96.75", "10.5", "74.25");
		// A tap on the 6850 call's row: the option's own page.
		row(activity.getWindow().getDecorView(), "96.75", false).performClick();
		pageWithChart(96.75);
	}

}
