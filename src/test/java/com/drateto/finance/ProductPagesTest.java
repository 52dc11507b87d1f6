package com.drateto.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.SubscriptionPrefecture.SubscriptionDetailPage;
import com.drateto.finance.analysis.TechChartView;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.login.SettingsLoader;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The product, news, chart, warrant and subscription pages, each opened from the melnorex start
 * as its caller in the program opens it, on the data the replacement servers compute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class ProductPagesTest {
	private Middle middle;
	private Activity activity;

	@Before
	public void startAtTheLoginDialog() throws Exception {
		middle = Screens.startMelnorex();
		activity = middle.getActivity();
		// The start-up flow (server list, quote and push sockets, settings files) up to the broker login.
		middle.onComplete(100045, null);
		assertTrue(Screens.shown(activity), Screens.await(() -> AuthFlowManager.getInstance().getFlowStep() == 66001
				&& MiddleController.settings.containsItem("MENU_Code") && Screens.dialog() != null));
		Screens.dialog().dismiss();
	}

	@After
	public void stop() throws InterruptedException {
		Screens.stop();
	}

	private PageView open(int viewId, StockInfo info, Object data, PageView caller) {
		middle.onCompleteWithData(viewId, info, data, caller);
		shadowOf(Looper.getMainLooper()).idle();
		return middle.getView();
	}

	/** The menu page's choice of a menu key (MenuPage hands its keys to MenuActionHandler). */
	private void choose(String menuKey) {
		new MenuActionHandler().dispatchMenu(middle, menuKey, menuKey, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean shows(String text) throws InterruptedException {
		return Screens.await(() -> Screens.shown(activity).contains(text));
	}

	/** Clicks the visible view that shows the text, as a user's tap does. */
	private void click(String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(text + " not shown:\n" + Screens.shown(activity), !found.isEmpty());
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the item of the stock's popup menu (400011 on a stock page), as a tap on it does. */
	private void pickFromPopup(PageView page, String item) {
		page.handleTouch(400011, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		ListView items = ((AlertDialog) Screens.dialog()).getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			View row = items.getAdapter().getView(i, null, items);
			if (item.equals(((TextView) row).getText().toString())) {
				items.performItemClick(row, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(item + " not in the popup menu");
	}

	private static StockInfo stock() {
		StockInfo stock = new StockInfo();
		stock.code = "2330";
		stock.name = "台積電";
		stock.marketType = "01";
		stock.exchange = "TSE";
		return stock;
	}

	@Test
	public void newsOfAStockAndOfTheSystemInformationList() throws InterruptedException {
		// A stock's news (100023) from the popup menu of its page: the stock's own news.
		PageView detail = open(100027, stock(), null, null);
		pickFromPopup(detail, "個股新聞");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof NewsView);
		assertTrue(Screens.shown(activity), shows("台積電法說會將於下週舉行"));
		assertTrue(!Screens.shown(activity).contains("大盤早盤震盪整理"));

		// A news entry of the system information list (100013 → 100068): that type's news.
		open(100013, null, null, null);
		click("系統公告");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof NewsView);
		assertTrue(Screens.shown(activity), shows("盤後定價交易時段說明"));
	}

	@Test
	public void technicalChartOfAStock() throws InterruptedException {
		PageView detail = open(100027, stock(), null, null);
		pickFromPopup(detail, "技術分析");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof TechChartView);
		assertTrue(Screens.shown(activity), shows("台積電"));
		// The daily bars come: the sub chart's indicator has its values.
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).matches("(?s).*\n5T:[0-9.]*[1-9].*")));
	}

	@Test
	public void optionTableOfACategoryAndAnotherMonth() throws InterruptedException {
		// The options menu (100007) lists the 04 categories; a tap opens the category's table (100018).
		open(100007, null, null, null);
		click("臺指選擇權");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof ProductDetailView);
		assertTrue(Screens.shown(activity), shows("17700"));
		String shown = Screens.shown(activity);
		// The nearest month's strikes with the call and put of each, under the index.
		assertTrue(shown, shown.contains("加權指數") && shown.contains("18100") && shown.contains("146")
				&& shown.contains("112") && !shown.contains("336"));

		// The month button lists the months; the second one's table.
		middle.getView().handleTouch(400011, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		ListView months = ((AlertDialog) Screens.dialog()).getListView();
		assertTrue(((TextView) months.getAdapter().getView(1, null, months)).getText().toString().equals("202702"));
		months.performItemClick(months.getAdapter().getView(1, null, months), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(activity), shows("336"));
		assertTrue(Screens.shown(activity), !Screens.shown(activity).contains("17700"));

		// The futures/options order choice (100061, as the account menu opens it in input-order
		// mode) lists the same categories; a tap opens the order table (100051).
		open(100061, null, null, null);
		click("臺指選擇權");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof ProductDetailView);
		assertTrue(Screens.shown(activity), shows("17700"));

		// Without the category files MENU_I5 keeps to the options menu (100007).
		choose("MENU_I5");
		assertTrue(String.valueOf(middle.getView()), !(middle.getView() instanceof TabMenuPage));
		// Settings with the category files (common_FUTCAT.txt, common_OPTCAT.txt): MENU_I4 and
		// MENU_I5 open the category tabs (100209, 100210); a tap on an options item, its table.
		FileStorage.writeFile(activity, "common_FUTCAT.txt", "上市=0101,0102".getBytes(StandardCharsets.UTF_8));
		FileStorage.writeFile(activity, "common_OPTCAT.txt", "指數=TXO".getBytes(StandardCharsets.UTF_8));
		SettingsLoader.loadSettings(middle);
		choose("MENU_I4");
		assertTrue(Screens.shown(activity), middle.getView() instanceof TabMenuPage && shows("食品類") && !Screens.shown(activity).contains("生技類"));
		choose("MENU_I5");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof TabMenuPage);
		click("臺指選擇權");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof ProductDetailView);
		assertTrue(Screens.shown(activity), shows("17700"));
	}

	@Test
	public void crossRatesFromTheInternationalExchangeList() throws InterruptedException {
		// Settings with USE_CROSS_EXCHANGE and the international exchange list (0501) in the
		// international menu (MENU_I6): the list's header button opens the cross rates (100305).
		String exchange = activity.getString(com.drateto.R.string.International_exchange);
		MiddleController.settings.put("USE_CROSS_EXCHANGE", new String[] {"Y"});
		SettingsLoader.loadSettings(middle);
		MiddleController.settings.put("INTERNATIONAL_Code", new String[] {"0501"});
		MiddleController.settings.put("INTERNATIONAL_Name", new String[] {exchange});
		CustomListManagement.recreateInstance(middle).initialize(activity); // as the login does (LoginManager)
		choose("MENU_I6");
		click(exchange);
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof PagedQuoteListView);
		click(SystemMessage.getInstance().getMessage("CROSS"));
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof ExchangeView);
	}

	@Test
	public void subscriptionDetailFromARowOfTheList() throws InterruptedException {
		open(100196, null, null, null);
		assertTrue(Screens.shown(activity), shows("環球晶"));
		// The list: the price difference and premium from the day's price (518 against 480).
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("價差38"));

		// A tap on the right half of the row, below its header, opens its detail (100197).
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, "環球晶", View.FIND_VIEWS_WITH_TEXT);
		View row = found.get(0);
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		float x = activity.getResources().getDisplayMetrics().widthPixels * 3 / 4f;
		float y = row.getHeight() - 2;
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof SubscriptionDetailPage);
		// The detail rows (the page's list, built by its adapter): the dates and the allotment rate.
		ListView rows = (ListView) activity.findViewById(ViewIds.listView);
		assertTrue(Screens.await(() -> rows.getAdapter().getCount() == 11));
		StringBuilder detail = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			detail.append(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(ViewIds.title)).getText()).append('=')
					.append(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(ViewIds.content)).getText()).append('\n');
		assertTrue(detail.toString(), detail.toString().contains("抽籤日=2024/01/12\n") && detail.toString().contains("中籤率=2.00%\n"));
		assertTrue(Screens.shown(activity).contains("承銷價480") && !Screens.shown(activity).contains("聯發科"));
	}

	@Test
	public void warrantListOfAMenuItem() throws InterruptedException {
		// The warrant menu (100052) without the new warrant pages: an item opens its list (100053).
		open(100052, null, null, null);
		click("認購權證");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof WarrantListPage);
		assertTrue(Screens.shown(activity), shows("台積電元大購01"));
		String shown = Screens.shown(activity);
		// The calls only, most traded first, with the moneyness from the day's price (590 against 600).
		assertTrue(shown, shown.indexOf("台積電元大購01") < shown.indexOf("鴻海群益購01") && shown.contains("價外1.67%")
				&& !shown.contains("台積電元大售01"));
	}

	@Test
	public void warrantSearchOfTheNewWarrantMenu() throws InterruptedException {
		// A settings file with the new warrant menu: its issuer search.
		MiddleController.settings.put("USE_NEW_WARRANT", new String[] {"Y"});
		MiddleController.settings.put("MENU_I18_Code", new String[] {"SOS"});
		MiddleController.settings.put("MENU_I18_Name", new String[] {"發行券商"});
		open(100052, null, null, null);
		ListView menu = (ListView) findList(activity.getWindow().getDecorView());
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView issuers = ((AlertDialog) Screens.dialog()).getListView();
		issuers.performItemClick(issuers.getAdapter().getView(1, null, issuers), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof WarrantView);
		assertTrue(Screens.shown(activity), shows("台積電凱基購02"));
		String shown = Screens.shown(activity);
		// The issuer's warrants only.
		assertTrue(shown, shown.contains("鴻海群益購01") && !shown.contains("台積電元大購01"));
	}

	@Test
	public void messagesAndF10OfAStock() throws InterruptedException {
		// The stock's messages (100166) from its popup menu: the categories of common_ChinaMessage.txt,
		// then a category's news of the stock.
		PageView detail = open(100027, stock(), null, null);
		pickFromPopup(detail, "個股訊息");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof NewsListPage);
		assertTrue(Screens.shown(activity), shows("產業訊息"));
		click("產業訊息");
		assertTrue(Screens.shown(activity), shows("半導體設備交期縮短"));
		assertTrue(!Screens.shown(activity).contains("台積電法說會將於下週舉行"));

		// F10 (100165), for a listed stock from common_F10ChinaBonds.txt: a level, then its news.
		pickFromPopup(open(100027, stock(), null, null), "F10");
		assertTrue(Screens.shown(activity), shows("公司概況"));
		click("公司概況");
		click("公司新聞");
		assertTrue(Screens.shown(activity), shows("台積電法說會將於下週舉行"));
	}

	private static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
