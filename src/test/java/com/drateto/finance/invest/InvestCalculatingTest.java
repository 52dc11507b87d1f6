/*
 * Drives the invest calculator through its screens from the app's start. addHolding logs in to the
 * quote server, opens 投資試算, accepts the disclaimer, looks up 2317 in the add panel's dialog, adds
 * 2000 shares at 100 and waits for the computed profit. One test then reads the list page, and the
 * other taps the holding's row to try an over-large close. Every click idles the main looper so
 * that posted UI work has run before the next lookup.
 */
package com.drateto.finance.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drateto.finance.Middle;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The invest calculator (MENU_I22's 投資試算) from the melnorex start, on the replacement quote server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class InvestCalculatingTest {
	/**
	 * Set by addHolding, and read by click and both tests for the current activity and page.
	 */
	private Middle middle;

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	/**
	 * Collects every EditText under view depth-first in child order, so the first one collected is
	 * the earliest in the layout tree; addHolding takes the lookup dialog's first field this way.
	 */
	private static void find(View view, ArrayList<EditText> out) {
		if (view instanceof EditText)
			out.add((EditText) view);
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				find(((android.view.ViewGroup) view).getChildAt(i), out);
	}

	private void click(String text) {
		ArrayList<View> found = new ArrayList<>();
		// Searches the open dialog when there is one and the activity's window otherwise, so a
		// button on a dialog is found before any text behind it.
		View root = Screens.dialog() != null ? Screens.dialog().getWindow().getDecorView() : middle.getActivity().getWindow().getDecorView();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// On a miss the failure message carries all the shown text, which tells which screen was
		// up.
		assertTrue(text + " not in:\n" + Screens.shown(middle.getActivity()), !found.isEmpty());
		// Only the first match is clicked, so text that appears on several views acts on whichever
		// one findViewsWithText lists first.
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A stock found by its code, bought at 100 for 2000 shares, priced at the quote's 105.5 with the
	 * default fees (0.1425 % commission at no discount, 0.3 % tax): 211,000 x 0.997 - 301 (the
	 * sale's commission) - 200,285 (the cost with the purchase's commission) = 9,781, 4.88 %.
	 */
	@Test
	public void aStockAddedByLookupShowsItsProfit() throws Exception {
		addHolding();
		// The holding's row on the first list page (product, side, shares, price).
		assertTrue(Screens.shown(middle.getActivity()), Screens.shown(middle.getActivity()).contains("鴻海\n多單\n2000\n105.5"));
	}

	/** Closing 3000 of the 2000 shares held is refused, and the holding keeps its 2000 shares. */
	@Test
	public void closingMoreSharesThanHeldIsRefused() throws Exception {
		addHolding();
		// Row 0 of the list page the view shows is the holding addHolding just made.
		ListView list = ((InvestCalculatingView) middle.getView()).getCurrentListView();
		View row = list.getChildAt(0);
		// A down and an up at the same point, 50 ms apart, at x 10 and the row's vertical middle,
		// reach the list as a tap on that row.
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The tap's options include 庫存平倉; the amount field then gets 3000, which is 1000 more than
		// the 2000 held.
		click("庫存平倉");
		((EditText) middle.getActivity().findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_stock_amount)).setText("3000");
		click("確認平倉");
		assertTrue(Screens.shown(middle.getActivity()), Screens.shown(middle.getActivity()).contains("股數超過庫存"));
		// The open holding keeps its amount as the string "2000", so the refused close changed
		// nothing stored.
		assertEquals("2000", ((InvestCalculatingView) middle.getView()).openProfits.get(0).getStockAmount());
	}

	/** Adds 2000 shares of 2317 bought at 100, from the start through the invest page's add panel. */
	private void addHolding() throws Exception {
		middle = Screens.startMelnorex();
		assertTrue(Screens.shown(middle.getActivity()), Screens.startQuoteLogin(middle));
		// Request id 100072 goes to the hub with its current page, and the idle lets the resulting
		// screen be drawn so that 投資試算 can be found.
		middle.onComplete(100072, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		click("投資試算");
		assertTrue(middle.getView() instanceof InvestCalculatingView);
		((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // the disclaimer
		shadowOf(Looper.getMainLooper()).idle();
		click("新增部位");
		// The product field opens a lookup dialog instead of taking typed text, and that dialog's
		// first EditText takes the code.
		middle.getActivity().findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_prodinput).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog lookup = (AlertDialog) Screens.dialog();
		ArrayList<EditText> input = new ArrayList<>();
		find(lookup.getWindow().getDecorView(), input);
		input.get(0).setText("2317");
		lookup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The lookup is answered by the quote server, so Screens.await waits for the product's
		// name to show instead of relying on a single idle.
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("鴻海")));
		((EditText) middle.getActivity().findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_stock_amount)).setText("2000");
		((EditText) middle.getActivity().findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_price)).setText("100");
		middle.getActivity().findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_confirm_button).performClick();
		// Both conditions must hold together: the page is the invest view again, and it shows the
		// profit 9781 and rate 4.88% from the test's worked figures, which need the quote's price.
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> middle.getView() instanceof InvestCalculatingView
				&& Screens.shown(middle.getActivity()).contains("9781\n4.88%")));
	}
}
