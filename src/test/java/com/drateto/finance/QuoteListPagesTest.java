package com.drateto.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateto.finance.fund.FundWebView;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServers;

/**
 * The menu pages (ButtonList) and the quote lists (PagedQuoteListView) they open, from the melnorex
 * start: a menu key as the menu page dispatches it, then a tap on a button, as the user does. The
 * lists show the rows the replacement quote server computes from replacement/market.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class QuoteListPagesTest {
	private Middle middle;
	private PageView menu;

	@Before
	public void startAtTheMenu() throws Exception {
		middle = Screens.startMelnorex();
		// The start-up flow opens the quote socket the lists are fetched on and logs in on the quote server.
		assertTrue(Screens.startQuoteLogin(middle));
		menu = middle.getView();
	}

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	/** The menu page's choice of a menu key (MenuPage hands its keys to MenuActionHandler), once the page on show has its data and its progress is gone (a user can't tap past it). */
	private void choose(String menuKey) {
		Screens.awaitLoaded(middle);
		new MenuActionHandler().dispatchMenu(middle, menuKey, menuKey, menu);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the visible view that shows the text, the one that shows just the text where one does. */
	private void tap(String text) {
		ArrayList<View> found = new ArrayList<>();
		middle.getActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !view.isShown()); // findViewsWithText finds hidden views too
		found.sort(Comparator.comparing(view -> !text.contentEquals(((TextView) view).getText()))); // 搜尋, not the tab 權證搜尋
		assertTrue(text + " not shown:\n" + shown(), !found.isEmpty());
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses the first view that takes long presses, the one showing the text or its row. */
	private void longPress(String text) {
		ArrayList<View> found = new ArrayList<>();
		middle.getActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(text + " not shown:\n" + shown(), !found.isEmpty());
		longPress(found.get(0));
	}

	private void longPress(View view) {
		while (!view.isLongClickable())
			view = (View) view.getParent();
		view.performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String shown() {
		return Screens.shown(middle.getActivity());
	}

	/** Runs the main looper's clock on (the lists load after a delay) until every text shows. */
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

	@Test
	public void categoryMenuOpensTheQuotesOfACategory() throws Exception {
		choose("MENU_I2");
		tap(SystemMessage.getInstance().getMessage("TW_MARKET"));
		shows(ButtonList.class, "上市", "上櫃", "熱門");
		tap("上櫃");
		// 環球晶: deal 518, up 6 from 512, 1.17%
		shows(PagedQuoteListView.class, "上櫃", "環球晶", "元太", "518.00", "+6.00", "1.17%");
		assertTrue(shown(), !shown().contains("台積電"));
		// A trade on the market (another trader's) is pushed to the open list: 環球晶 at 520, up 8.
		assertTrue(Screens.await(() -> ReplacementServers.running().subscribed("6488")));
		ReplacementServers.running().market.book("6488", new BigDecimal("520"), 1);
		shows(PagedQuoteListView.class, "520.00", "+8.00", "1.56%");
		longPress("環球晶"); // the row's submenu
		PopupWindow submenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ArrayList<View> items = new ArrayList<>();
		submenu.getContentView().findViewsWithText(items, "詳細報價", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(submenu.isShowing() && !items.isEmpty());
		submenu.dismiss();
		ViewGroup bar = middle.getActivity().findViewById(151650322); // the bottom bar: its menu button
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i).isLongClickable())
				longPress(bar.getChildAt(i));
		assertTrue(shown(), shown().contains("伺服器連線"));
		Screens.dialog().dismiss();

		choose("MENU_I2");
		tap(SystemMessage.getInstance().getMessage("TW_MARKET"));
		tap("熱門"); // a category with its own list: its items in two columns
		shows(ButtonList.class, "熱門股");
		tap("熱門股");
		shows(PagedQuoteListView.class, "熱門股", "台積電", "元太");
		assertTrue(((PagedQuoteListView) middle.getView()).pageCode == 100034);
	}

	@Test
	public void aSortedAndPagedListStillTakesPushes() throws Exception {
		choose("MENU_I2");
		tap(SystemMessage.getInstance().getMessage("TW_MARKET"));
		tap("上市");
		shows(PagedQuoteListView.class, "上市", "台積電", "590.00");
		PagedQuoteListView list = (PagedQuoteListView) middle.getView();
		// Sorted by the deal, then the other way; the next column page, sorted by 昨收; back.
		tap("成交");
		tap("成交");
		swipe(list.pagerView, -1);
		tap("昨收");
		swipe(list.pagerView, 1);
		assertTrue(list.pagerView.getCurrentPage() == 0);
		// A trade of 2330 at 596 still reaches its row.
		assertTrue(Screens.await(() -> ReplacementServers.running().subscribed("2330")));
		ReplacementServers.running().market.book("2330", new BigDecimal("596"), 1);
		shows(PagedQuoteListView.class, "596.00", "+11.00");
	}

	@Test
	public void aSortedCustomListReloadedStillTakesPushes() throws Exception {
		for (String[] stock : new String[][] {{"上市", "台積電"}, {"上櫃", "環球晶"}}) {
			choose("MENU_I2");
			tap(SystemMessage.getInstance().getMessage("TW_MARKET"));
			tap(stock[0]);
			shows(PagedQuoteListView.class, stock[1]);
			tap(stock[1]);
			shows(com.drateto.finance.diagram.ProductPage.class, stock[1]);
			tapBottomBar("100133");
			ListView groups = ((AlertDialog) Screens.dialog()).getListView();
			groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(Screens.await(() -> ("已將" + stock[1] + "加入自選一").equals(ShadowToast.getTextOfLatestToast())));
		}
		choose("MENU_I3");
		shows(PagedQuoteListView.class, "自選一", "台積電", "環球晶");
		tap("成交");
		tap("成交"); // sorted by the deal the other way: 環球晶 (518) before 台積電 (590)
		PagedQuoteListView list = (PagedQuoteListView) middle.getView();
		Object shown = list.getItems();
		list.onRefresh(); // the list reloads its group, still sorted
		assertTrue(Screens.await(() -> list.getItems() != shown && ReplacementServers.running().subscribed("2330")));
		ReplacementServers.running().market.book("2330", new BigDecimal("596"), 1);
		shows(PagedQuoteListView.class, "596.00", "+11.00");
	}

	/** Swipes the column pages with a finger: -1 to the next page, 1 back. */
	private void swipe(View pager, int direction) {
		long t = android.os.SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f, from = direction < 0 ? pager.getWidth() * 0.8f : pager.getWidth() * 0.2f;
		pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++)
			pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE,
					from + direction * i * pager.getWidth() * 0.06f, y, 0));
		pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP,
				from + direction * pager.getWidth() * 0.6f, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void futuresCategoryAndEtfMenusOpenTheirLists() throws InterruptedException {
		choose("MENU_I4"); // the futures categories' tabs (common_FUTCAT.txt)
		shows(TabMenuPage.class, "全部", "全部期貨");
		tap("全部期貨");
		shows(PagedQuoteListView.class, "全部期貨", "臺指期", "17930", "小臺指", "17910");
		assertTrue(((PagedQuoteListView) middle.getView()).pageCode == 100017);

		choose("MENU_I37"); // the ETF list (STK4425)
		shows(PagedQuoteListView.class, "ETF", "元大台灣50", "133.10");
		assertTrue(shown(), !shown().contains("臺指期"));
	}

	@Test
	public void indexInternationalAndToolMenusOpenTheirPages() throws InterruptedException {
		choose("MENU_I1");
		shows(ButtonList.class, "半導體");
		tap("半導體");
		shows(PagedQuoteListView.class, "半導體", "聯發科", "環球晶");
		assertTrue(((PagedQuoteListView) middle.getView()).pageCode == 100021);

		choose("MENU_I6");
		tap("加權指數");
		shows(PagedQuoteListView.class, "加權指數", "17902");
		assertTrue(((PagedQuoteListView) middle.getView()).pageCode == 100019);

		choose("MENU_I22");
		tap("基金試算");
		shows(FundWebView.class);
	}

	/** Taps the button the bottom bar shows for the command (BUTTON_Command's order). */
	private void tapBottomBar(String command) {
		ViewGroup bar = middle.getActivity().findViewById(151650322);
		bar.getChildAt(Arrays.asList((String[]) MiddleController.settings.getItem("BUTTON_Command")).indexOf(command)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bottomBarOpensTheListAndTheNews() throws InterruptedException {
		choose("MENU_I37");
		shows(PagedQuoteListView.class, "ETF");
		tapBottomBar("100003"); // the list titled with the first menu entry
		shows(PagedQuoteListView.class, "大盤指數", "加權指數", "17902");
		tapBottomBar("100022"); // the news of the first news category (PCOMS/NEWS.txt)
		shows(NewsView.class, "頭條");
	}

	@Test
	public void stockMenuAddSavesTheStockInACustomList() throws InterruptedException {
		// The stock page's bottom bar with the settings' add button (100133).
		choose("MENU_I2");
		tap(SystemMessage.getInstance().getMessage("TW_MARKET"));
		tap("上市");
		shows(PagedQuoteListView.class, "台積電");
		tap("台積電");
		shows(com.drateto.finance.diagram.ProductPage.class, "台積電");
		tapBottomBar("100133");
		ListView groups = ((AlertDialog) Screens.dialog()).getListView();
		groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Saved on the quote server (SETSTKGRP), and the list shows it.
		assertTrue(Screens.await(() -> "已將台積電加入自選一".equals(ShadowToast.getTextOfLatestToast())));
		choose("MENU_I3");
		shows(PagedQuoteListView.class, "自選一", "台積電", "590.00");

		// The editor (100125) from the list's header (CUSTOM_LIST_EDITABLE): rename the list, remove the stock.
		ViewGroup header = (ViewGroup) ((ViewGroup) middle.getActivity().findViewById(com.drateto.R.id.top)).getChildAt(0);
		((ViewGroup) header.getChildAt(header.getChildCount() - 1)).getChildAt(0).performClick(); // its buttons' first
		shows(CustomListEditView.class, "台積電");
		middle.getView().handleTouch(400015, null, null, null);
		((EditText) Screens.dialog().findViewById(ViewIds.custom_alertdialog_view_edit)).setText("長期");
		((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		((CheckBox) find(middle.getActivity().getWindow().getDecorView(), CheckBox.class)).performClick();
		middle.getView().handleTouch(400002, null, null, null); // saves on the way back to the list
		shows(PagedQuoteListView.class, "長期");
		assertTrue(shown(), !shown().contains("台積電"));

		// The list's add button asks for a code: the add page (100010) lists what it finds.
		tapBottomBar("100133");
		((EditText) find(Screens.dialog().getWindow().getDecorView(), EditText.class)).setText("2330");
		((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shows(AddCustomerPage.class, "台積電");
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (find(((ViewGroup) view).getChildAt(i), type) != null)
				return find(((ViewGroup) view).getChildAt(i), type);
		return null;
	}
}
