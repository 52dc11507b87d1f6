package com.drateto.finance;

import static com.melnorex.Screens.find;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 港股, 美股 and 陸股 from the menu, after the quote login whose SYSLOGIN turns them on: each market's
 * entries, the quotes of one, and a search the market doesn't hold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class OverseasMarketsTest {
	private Middle middle;
	private Activity activity;

	@Before
	public void startAtTheMenu() throws Exception {
		middle = Screens.startMelnorex();
		activity = middle.getActivity();
		assertTrue(Screens.startQuoteLogin(middle));
	}

	@After
	public void stop() throws InterruptedException {
		Screens.stop();
	}

	/** Runs the main looper's clock on (a list loads after a delay) until the text shows. */
	private void shows(String text) throws InterruptedException {
		boolean shown = Screens.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return Screens.shown(activity).contains(text);
		});
		assertTrue(text + " not in:\n" + Screens.shown(activity), shown);
	}

	private void click(String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !((TextView) view).getText().toString().equals(text));
		assertTrue(text + " not shown:\n" + Screens.shown(activity), !found.isEmpty());
		View view = found.get(0);
		while (!view.isClickable())
			view = (View) view.getParent();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The menu's entry, its market's entries, one entry's quotes; then the market's search of a code it doesn't hold. */
	private void market(String menuKey, String[] entries, String entry, String[] quotes, String search)
			throws InterruptedException {
		Screens.awaitLoaded(middle);
		new MenuActionHandler().dispatchMenu(middle, menuKey, menuKey, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof ButtonList);
		for (String name : entries)
			shows(name);
		click(entry);
		for (String text : quotes)
			shows(text);
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof PagedQuoteListView);
		if (search == null)
			return;
		Screens.awaitLoaded(middle);
		new MenuActionHandler().dispatchMenu(middle, menuKey, menuKey, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		EditText input = find(activity.getWindow().getDecorView(), EditText.class);
		input.setText(search);
		click(SystemMessage.getInstance().getMessage("SEARCH"));
		String refusal = SystemMessage.getInstance().getMessage("NO_MATCH_PRODUCT");
		assertTrue(ShadowToast.getTextOfLatestToast(), Screens.await(() -> refusal.equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void hongKongStocks() throws InterruptedException {
		// 港股 (MENU_I202): 主板's quotes; a Taiwan stock's code is no Hong Kong product.
		market("MENU_I202", new String[] {"主板", "熱門港股"}, "主板", new String[] {"騰訊控股", "385", "匯豐控股"}, "2330");
	}

	@Test
	public void usStocks() throws InterruptedException {
		market("MENU_I203", new String[] {"科技股", "道瓊成分股"}, "道瓊成分股", new String[] {"可口可樂", "58.95", "蘋果"}, "ZZZZ");
	}

	@Test
	public void chinaStocks() throws InterruptedException {
		// 大陸商品期貨 (MENU_I205) opens the China market's page (陸股), which has no search.
		market("MENU_I205", new String[] {"上海A股", "深圳A股"}, "深圳A股", new String[] {"五糧液", "142.6", "美的集團"}, null);
		// 五糧液's own page: its quote panel's 均價 (drawn) is the day's amount over its volume, one trade at 141.5.
		click("五糧液");
		assertTrue(Screens.shown(activity), Screens.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return Screens.panelDrawn(activity).contains(SystemMessage.getInstance().getMessage("STKITEM_ADV_PRICE") + "\n141.50");
		}));
	}
}
