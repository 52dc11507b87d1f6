package com.drateto.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import replacement.ReplacementServers;

/** The option T-table's 單量: each row's last trade volume, as the table opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class OptionTableVolumeTest {

	@After
	public void stop() throws InterruptedException {
		Screens.stop();
	}

	/** The texts of each table row on show, one list a row. */
	private static void rows(View view, List<List<String>> out) {
		if (view instanceof TableRow) {
			List<String> cells = new ArrayList<>();
			texts(view, cells);
			out.add(cells);
		} else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				rows(((ViewGroup) view).getChildAt(i), out);
	}

	private static void texts(View view, List<String> out) {
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}

	@Test
	public void eachRowShowsItsLastTradesVolume() throws Exception {
		Middle middle = Screens.startMelnorex();
		Activity activity = middle.getActivity();
		assertTrue(Screens.startQuoteLogin(middle));
		// Another trader's trade of the 18000 call: 5 at 97 (its volume 1890 → 1895).
		ReplacementServers.running().market.book("TXO18000A7", new BigDecimal("97"), 5);
		// MENU_I5 (the options tab, 100210); 臺指選擇權 opens its table (100018).
		Screens.awaitLoaded(middle);
		new MenuActionHandler().dispatchMenu(middle, "MENU_I5", "MENU_I5", middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, "臺指選擇權", View.FIND_VIEWS_WITH_TEXT);
		View item = found.get(0);
		while (!item.isClickable())
			item = (View) item.getParent();
		item.performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof ProductDetailView
				&& Screens.shown(activity).contains("1895")));
		List<List<String>> rows = new ArrayList<>();
		rows(activity.getWindow().getDecorView(), rows);
		List<String> traded = null, quiet = null;
		for (List<String> row : rows) {
			if (row.contains("1895"))
				traded = row;
			if (row.contains("820"))
				quiet = row;
		}
		// The traded call's 單量 is its trade's 5; the 17700 call's, its one trade of the day (820, as its 總量).
		assertTrue(String.valueOf(rows), traded != null && traded.contains("5"));
		assertEquals(String.valueOf(quiet), 2, quiet.stream().filter("820"::equals).count());
	}
}
