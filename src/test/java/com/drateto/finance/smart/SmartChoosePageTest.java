package com.drateto.finance.smart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.drateto.finance.Middle;
import com.drateto.finance.WebPageView3;
import com.drateto.finance.widget.compoundbutton.CustomToggleButton;
import com.drateto.finance.widget.compoundbutton.ToggleButtonGroup;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stock picker (100084): a hidden ($) stock is left out, a tapped stock opens 100156, the tab is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class SmartChoosePageTest {

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void aTappedStockOpensItsPageAndTheTabIsKept() throws Exception {
		// The settings file the server hands out, with a stock marked hidden ($) in the second group.
		Middle middle = Screens.startToBrokerLogin();
		Activity activity = middle.getActivity();

		middle.onComplete(100084, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();

		ToggleButtonGroup tabs = (ToggleButtonGroup) activity.findViewById(ViewIds.toggleButtonGroup1);
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String shown = Screens.shown(activity);
		assertTrue(shown, shown.contains("法人買超\n鴻海") && !shown.contains("台積電") && !shown.contains("隱藏"));

		ListView stocks = (ListView) activity.findViewById(ViewIds.androidcht_ui_smart_choose_stock_item_listview);
		stocks.performItemClick(stocks.getAdapter().getView(0, null, stocks), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(middle.getView() instanceof WebPageView3);
		assertArrayEquals(new String[] {"02", "2317", "鴻海"}, (String[]) middle.getExtras());
		// Its page: the quote and the last five days (replacement/history.txt and today), in its template's rows.
		// (the page builds its web view once the quote comes)
		assertTrue(Screens.await(() -> activity.findViewById(1) != null
				&& shadowOf((android.webkit.WebView) activity.findViewById(1)).getLastLoadDataWithBaseURL() != null));
		String page = shadowOf((android.webkit.WebView) activity.findViewById(1)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<td>105.5</td>") && page.contains("<td>5日均線</td><td>104.50</td>")
				&& page.contains("<td>5日均量</td><td>24150</td>") && page.contains("<td>5日漲跌幅</td><td>2.43％</td>"));

		// Opened again, the picker shows the tab it was left on.
		middle.onComplete(100084, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("法人買超\n鴻海"));
	}

	@Test
	public void theTabGroupKeepsItsCheckedIndexAndLaysOutEmpty() throws Exception {
		Middle middle = Screens.startToBrokerLogin();
		middle.onComplete(100084, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		ToggleButtonGroup tabs = (ToggleButtonGroup) middle.getActivity().findViewById(ViewIds.toggleButtonGroup1);

		int[] reported = new int[2];
		tabs.setOnCheckedChangeListener((group, id, index) -> { reported[0] = id; reported[1] = index; });

		// Clearing the selection reports no tab, by id and by index.
		tabs.checkButtonById(-1);
		assertArrayEquals(new int[] {-1, -1}, reported);
		assertEquals(-1, tabs.getCheckedIndex());

		// A tab appended already checked is reported at its place, the last.
		CustomToggleButton tab = new CustomToggleButton(middle.getActivity(), null);
		tab.setText("新");
		tab.setChecked(true);
		tabs.addView(tab);
		assertArrayEquals(new int[] {tab.getId(), tabs.getChildCount() - 1}, reported);

		// With no tabs left, a layout with new bounds sizes no labels.
		tabs.removeAllViews();
		tabs.layout(0, 0, tabs.getWidth() + 1, tabs.getHeight() + 1);
	}
}
