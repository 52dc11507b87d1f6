/*
 * Drives the logged-in activity that LoggedInStart prepares (its activity, middle and find are
 * used here) from the menu grid to a page, then presses back or 返回 and waits until the middle
 * controller's view is a MenuPage. openTheStockOrderPage is shared by both stock-order tests and
 * ends with its own check that a StockOrderPage is shown, so each test starts from a known page.
 * Every wait goes through Screens.await, and each assertion's message is the screen text from
 * Screens.shown, so a timeout reports what was on screen.
 */
package com.drateto.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.drateto.account.LoggedInStart;
import com.drateto.account.StockOrderPage;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The back key of a logged-in user goes to the page's own back (400002), not to the exit message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class BackKeyTest extends LoggedInStart {

	/** 下單 → 股票下單 (100107), which has neither 返回 nor the bottom bar: back returns to the menu. */
	@Test
	public void backOnTheStockOrderPageReturnsToTheMenu() throws Exception {
		openTheStockOrderPage();
		// Only a key-down event is sent; the test holds that it alone is enough to leave the page.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof MenuPage));
	}

	/** A long press on 股票下單's title opens the server settings (ENABLE_SERVER_CONNECTION_CONTROL=Y). */
	@Test
	public void theStockOrderTitlesLongPressOpensTheServerSettings() throws Exception {
		openTheStockOrderPage();
		activity.findViewById(ViewIds.TV_StockTitle).performLongClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("伺服器連線")));
	}

	private void openTheStockOrderPage() throws Exception {
		List<GridView> grids = new ArrayList<GridView>();
		find(activity.getWindow().getDecorView(), GridView.class, grids);
		// The menu position is the index of 下單 in the settings' MENU_Name array, so the label must
		// be there; grid 0 is taken as the menu.
		int entry = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf("下單");
		// performItemClick needs a row view, so one is built from the adapter at the same
		// position, and that position is also passed as the id.
		grids.get(0).performItemClick(grids.get(0).getAdapter().getView(entry, null, grids.get(0)), entry, entry);
		// Idling the main looper runs the posted click, so the order dialog exists before
		// Screens.dialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
		ListView orders = ((AlertDialog) Screens.dialog()).getListView();
		int stock = 0;
		// Scans the dialog's items for the STOCK_ORDER message; the loop has no other stop, so
		// that message must be among them.
		while (!ACCInfo.getInstance().getMessage("STOCK_ORDER").equals(orders.getAdapter().getItem(stock)))
			stock++;
		orders.performItemClick(orders.getChildAt(stock), stock, stock);
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof StockOrderPage));
	}

	/** 新聞, the bottom bar's fifth button (100022) on ETF報價's list: back and 返回 return to the menu. */
	@Test
	public void backOnTheBarsNewsReturnsToTheMenu() throws Exception {
		// Two rounds from the menu: round 0 leaves the news by the back key, round 1 by the 返回
		// button; round 1 reopens ETF報價 from the menu, so it needs round 0 to have ended on
		// MenuPage.
		for (int back = 0; back < 2; back++) {
			List<GridView> grids = new ArrayList<GridView>();
			find(activity.getWindow().getDecorView(), GridView.class, grids);
			int entry = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf("ETF報價");
			grids.get(0).performItemClick(grids.get(0).getAdapter().getView(entry, null, grids.get(0)), entry, entry);
			assertTrue(Screens.shown(activity), Screens.await(() -> activity.findViewById(151650322) != null));
			Screens.awaitLoaded(middle); // the list's reply, come later, would redraw it over the news
			((ViewGroup) activity.findViewById(151650322)).getChildAt(4).performClick();
			assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof NewsView
					&& Screens.shown(activity).contains("頭條")));
			Screens.awaitLoaded(middle);
			if (back == 0)
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			else {
				List<Button> buttons = new ArrayList<Button>();
				find(activity.getWindow().getDecorView(), Button.class, buttons);
				// Keeps only buttons whose text is exactly 返回; get(0) throws
				// IndexOutOfBoundsException if none is on screen.
				buttons.removeIf(button -> !button.getText().toString().equals("返回"));
				buttons.get(0).performClick();
			}
			assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof MenuPage));
		}
	}
}
