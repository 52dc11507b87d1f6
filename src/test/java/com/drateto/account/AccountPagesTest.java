package com.drateto.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.drateto.R;
import com.drateto.account.manager.AccountManagerPage;
import com.drateto.account.manager.AccountManagerView;
import com.drateto.account.manager.AccountSequenceEditView;
import com.drateto.account.manager.WatchAccountEditor;
import com.drateto.account.menu.AccountMenuController;
import com.drateto.account.speedorder.SpeedOrderPage;
import com.drateto.account.speedorder.SpeedOrderSettingsView;

import com.drateto.finance.FingerTouchPage;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.DratetoApplication;
import com.melnorex.PagesTest;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The account and order pages Middle routes to, opened after the broker login from the melnorex
 * start as their callers in the code open them, on the replacement trading server's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class AccountPagesTest extends LoggedInStart {

	/** The text of the first button or label showing exactly the text, clicked. */
	private void click(String text) {
		List<android.widget.TextView> views = new ArrayList<android.widget.TextView>();
		find(activity.getWindow().getDecorView(), android.widget.TextView.class, views);
		for (android.widget.TextView view : views)
			if (view.getText().toString().equals(text) && view.isShown()) {
				view.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		throw new AssertionError("no " + text + " in:\n" + Screens.shown(activity));
	}

	/** Waits for the page and the text on screen. */
	private void shows(Class<?> page, String text) throws InterruptedException {
		assertTrue(page.getSimpleName() + " with " + text + ", not " + middle.getView() + ":\n" + Screens.shown(activity),
				Screens.await(() -> page.isInstance(middle.getView()) && Screens.shown(activity).contains(text)));
	}

	/** The main menu's entry, tapped in its grid, then the rows of the list it opens. */
	private void menu(String entry, String... rows) {
		Screens.awaitLoaded(middle);
		dismissDialog();
		middle.onComplete(100002, null);
		shadowOf(Looper.getMainLooper()).idle();
		int index = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf(entry);
		List<GridView> grids = new ArrayList<GridView>();
		find(activity.getWindow().getDecorView(), GridView.class, grids);
		grids.get(0).performItemClick(grids.get(0).getAdapter().getView(index, null, grids.get(0)), index, index);
		shadowOf(Looper.getMainLooper()).idle();
		for (String row : rows)
			click(row);
	}

	/** Picks the item of the order menu (下單對話框選單), as the user does. */
	private void orderMenu(String item) {
		Screens.awaitLoaded(middle);
		dismissDialog();
		middle.showOrderMenu();
		shadowOf(Looper.getMainLooper()).idle();
		ListView items = ((AlertDialog) Screens.dialog()).getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (items.getAdapter().getItem(i).equals(ACCInfo.getInstance().getMessage(item)))
				items.performItemClick(items.getChildAt(i), i, i);
	}

	/**
	 * The futures account of accounts.txt, the futures trade kinds of the login reply and the
	 * settings' FOSTOP and FO_TOUCH give the order menu its futures items and their pages.
	 */
	@Test
	public void theFuturesOrderPagesShowTheFuturesAccount() throws Exception {
		orderMenu("FO_ORDER");
		shows(FuturesOrderFragment.class, "9B00-0098765");
		orderMenu("FO_ORDER_STOP");
		shows(FuturesStopOrder.class, "9B00-0098765");
		orderMenu("FO_ORDER_TOUCH");
		shows(AccountOrderPage.class, "9B00-0098765");
	}

	/** The exit (100014, the menu's exit entry) asks first, with the re-login the settings open (OPEN_RELOGIN). */
	@Test
	public void theExitOffersTheRelogin() throws Exception {
		dismissDialog();
		middle.onComplete(100014, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog exit = dialogWith(com.drateto.finance.phone.core.object.SystemMessage.getInstance().getMessage("CONFIRM_EXIST_PROGRAM"));
		assertTrue(Screens.shown(activity), exit != null
				&& exit.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString().equals(ACCInfo.getInstance().getMessage("RELOGIN")));
	}

	/**
	 * On the futures order page, picks the kind (0 futures, 2 options), the first month of its
	 * first product in 設定, and sends a buy of 2 at the price.
	 */
	private void futuresOrder(int kind, String price) throws Exception {
		FuturesOrderFragment page = (FuturesOrderFragment) middle.getView();
		((Spinner) activity.findViewById(ViewIds.Spinner_FOKind)).setSelection(kind);
		shadowOf(Looper.getMainLooper()).idle();
		// The product's months: a futures product's contracts (GETRANGE), an options one's strikes,
		// once the reply's thread has filled them in (it sets each array before it fills it).
		assertTrue(Screens.await(() -> kind == 0 ? page.rangeCodes != null && page.rangeCodes[page.rangeCodes.length - 1] != null
				: page.strikeKeys != null && page.priceArrays.containsKey(page.strikeKeys[page.strikeKeys.length - 1])));
		dismissDialog();
		click("設定");
		AlertDialog choice = dialogWith("商品選擇");
		assertTrue(Screens.shown(activity), ((Spinner) choice.findViewById(ViewIds.Spinner_M1)).getSelectedItem().equals("2027/01"));
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The contract's quote, whose price the page puts in the price field (AccountUpdateHandler's
		// first message): the user types the price once the page has filled it.
		assertTrue(Screens.await(() -> page.bidAskInfos != null && page.priceInput.getText().length() > 0));
		((EditText) activity.findViewById(ViewIds.ET_FO_PRICE)).setText(price);
		((EditText) activity.findViewById(ViewIds.ET_FO_VOL)).setText("2");
		dismissDialog();
		click("下單");
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("請確認下單資料") != null));
		Thread.sleep(ACCInfo.getInstance().getPreventFastClickInterval()); // a press within it of the last order's is ignored
		dialogWith("請確認下單資料").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The result's dialog, showing under another: the pushed report, or a progress shown after it (the stop order's).
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("委託成功") != null));
		dismissDialog();
	}

	/**
	 * A futures and an options buy from the futures order page, on the settings' futures and
	 * options products and the months the quote server has for them, come back in the order query
	 * of the accounts view's futures tab as the trading server booked them.
	 */
	@Test
	public void futuresAndOptionsBuysComeBackInTheFuturesOrderQuery() throws Exception {
		orderMenu("FO_ORDER");
		shows(FuturesOrderFragment.class, "臺指期");
		futuresOrder(0, "17930");
		futuresOrder(2, "285");

		String html = futuresOrderQuery();
		assertTrue(html, html.contains("<td>TXFF7</td><td>臺指期01</td><td>B</td><td>17930</td><td>2</td>"));
		assertTrue(html, html.contains("<td>TXO17700A7</td><td>加權指數01月17700買權</td><td>B</td><td>285</td><td>2</td>"));
	}

	/**
	 * The futures tab's stop order: 設定 picks the product and month (臺指期 2027/01), whose quote
	 * the page shows; 觸發條件設定 takes the trigger; a buy of 1 at 17960, confirmed, is booked on the
	 * futures account (W1012) and waits for its trigger in the tab's order query.
	 */
	@Test
	public void aFuturesStopOrderWaitsForItsTriggerInTheFuturesOrderQuery() throws Exception {
		futuresTab();
		click("期權停損下單");
		shows(FuturesStopOrder.class, "期貨停損單");
		buyHeldTill17950(FuturesStopOrder.class, ViewIds.ET_TPRICE, "觸發價格：17950");
	}

	/** The same from the touch order (期權條件下單), its trigger a trade price at or over 17950. */
	@Test
	public void aTouchOrderWaitsForItsPriceInTheFuturesOrderQuery() throws Exception {
		futuresTab();
		click("期權條件下單");
		shows(AccountOrderPage.class, "期　權　條　件　下　單");
		buyHeldTill17950(AccountOrderPage.class, ViewIds.et_touch_price1, "成交價>=17950");
	}

	/** A broker whose login reply names no offset kinds (#OTRADE): the touch order's own third, 平倉, is booked too. */
	@Test
	public void aTouchOrderWithoutTheBrokersOffsetKindsTakesItsOwnThird() throws Exception {
		for (int kind = 0; kind < 4; kind++) { // the rows as such a reply leaves them
			TPParameters.getInstance().setOtrade(kind, null);
			TPParameters.getInstance().setOtradeName(kind, null);
		}
		futuresTab();
		click("期權條件下單");
		shows(AccountOrderPage.class, "期　權　條　件　下　單");
		((Spinner) activity.findViewById(ViewIds.Spinner_OTRADE)).setSelection(2);
		buyHeldTill17950(AccountOrderPage.class, ViewIds.et_touch_price1, "成交價>=17950");
	}

	/**
	 * On the order page, read in its rows on its pale ground before a side is picked, 設定's 臺指期
	 * 2027/01 (last 17930), 觸發條件設定's field at 17950, a buy of 1 at 17960 confirmed (the
	 * confirmation showing the trigger): the futures order query holds it.
	 */
	private void buyHeldTill17950(Class<?> page, int triggerField, String confirmation) throws Exception {
		assertEquals("", PagesTest.unreadable(activity.getWindow().getDecorView())); // its pale ground before a side is picked
		oneRow(ViewIds.TV_ITEM, ViewIds.TV_DATE);
		oneRow(ViewIds.TV_BUY, ViewIds.TV_SELL, ViewIds.TV_DEAL);
		oneRow(ViewIds.BTN_F_OK, ViewIds.BTN_F_CANCEL);
		tappable(ViewIds.Spinner_FAccount, ViewIds.ET_FO_PRICE, ViewIds.ET_FO_VOL, ViewIds.BTN_F_OK);
		click("設定");
		AlertDialog item = dialogWith("商品選擇");
		assertTrue(Screens.shown(activity), Screens.await(() -> "2027/01".equals(((Spinner) item.findViewById(ViewIds.Spinner_DATE)).getSelectedItem())));
		item.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shows(page, "17930"); // the contract's last price
		click("觸發條件設定");
		AlertDialog trigger = dialogWith("觸發條件設定");
		((EditText) trigger.findViewById(triggerField)).setText("17950");
		trigger.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		click("買進");
		((EditText) activity.findViewById(ViewIds.ET_FO_PRICE)).setText("17960");
		((EditText) activity.findViewById(ViewIds.ET_FO_VOL)).setText("1");
		assertEquals("", PagesTest.unreadable(activity.getWindow().getDecorView())); // the pale order form's labels
		click("下單");
		AlertDialog confirm = dialogWith(confirmation);
		assertTrue(Screens.shown(activity), confirm != null && dialogWith("月份：2027/01\n") == confirm);
		Thread.sleep(ACCInfo.getInstance().getPreventFastClickInterval()); // a press within it of the last order's is ignored
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("委託成功") != null));
		String html = futuresOrderQuery();
		assertTrue(html, html.contains("<td>TXFF7</td><td>臺指期01</td><td>B</td><td>17960</td><td>1</td><td>0</td><td>待觸發</td>"));
	}

	/** The accounts view (as the account menu opens it) at its futures tab. */
	private void futuresTab() throws InterruptedException {
		Screens.awaitLoaded(middle);
		middle.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), middle.getView());
		shows(AccountsView.class, "期權");
		click("期權");
		shows(AccountsView.class, "期權閃電下單");
	}

	/** The futures tab's order query (委託查詢): the page the trading server's reply gives. */
	private String futuresOrderQuery() throws InterruptedException {
		futuresTab();
		click("委託查詢");
		return detailPage();
	}

	/** The ladder's row at the price, as shown. */
	private View ladderRow(String price) {
		List<android.widget.TextView> prices = new ArrayList<android.widget.TextView>();
		find(activity.findViewById(R.id.speedorder_main_listview), android.widget.TextView.class, prices);
		for (android.widget.TextView view : prices)
			if (view.getId() == ViewIds.speedorder_listitem_deal_price && view.getText().toString().equals(price))
				return (View) view.getParent().getParent();
		return null;
	}

	private String buyOrders(String price) {
		return rowText(price, ViewIds.speedorder_listitem_buy_delegate_and_deal_count);
	}

	/** A column of the ladder's row at the price (its orders of a side, its best five volumes), as shown. */
	private String rowText(String price, int column) {
		View row = ladderRow(price);
		return row == null ? "?" : ((android.widget.TextView) row.findViewById(column)).getText().toString();
	}

	/**
	 * The product button's search (QRYSTK) finds the stock by its code; its row asks the quote
	 * (GETSTK), whose ladder (here with the row at the price) is laid out before it takes a tap.
	 */
	private void pickProduct(String code, String name, String price) throws Exception {
		activity.findViewById(R.id.speedorder_func_title_menu_button).performClick();
		android.app.Dialog search = Screens.dialog();
		((EditText) search.findViewById(R.id.search_edittext)).setText(code);
		search.findViewById(R.id.search_btn).performClick();
		ListView found = (ListView) search.findViewById(R.id.search_result_listview);
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains(name)));
		found.performItemClick(found.getChildAt(0), 0, 0);
		assertTrue(Screens.shown(activity), Screens.await(() -> ladderRow(price) != null));
		bindLadderRows();
	}

	/** The ladder's shown rows bound anew, now laid out: a row's sides take taps by their width. */
	private void bindLadderRows() {
		((android.widget.BaseAdapter) ((android.widget.HeaderViewListAdapter) ((ListView) activity
				.findViewById(R.id.speedorder_main_listview)).getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap at the left or right edge of the row's buy side, then the confirmation the order asks. */
	private void tapBuySide(String price, boolean right, String confirm) throws Exception {
		tapSide(price, ViewIds.speedorder_listitem_bid_view, right, confirm);
	}

	/** The same on the row's side (its buy or sell view). */
	private void tapSide(String price, int side, boolean right, String confirm) throws Exception {
		View bid = ladderRow(price).findViewById(side);
		float x = right ? bid.getRight() - 2 : bid.getLeft() + 2;
		for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
			bid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 5, 0));
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith(confirm) != null));
		dialogWith(confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/**
	 * The speed order from the accounts view: its settings, a product found by its code, a buy
	 * from a ladder row that the row then shows as the ladder's own order (WTMSG), its cancel from
	 * the row (WT0001) that the row and the order query then show, and the holdings query.
	 */
	@Test
	public void theSpeedOrderBuysAndCancelsOnItsLadderAndQueriesTheHoldings() throws Exception {
		dismissDialog();
		// The settings' ENABLE_SPEEDORDER: the speed order button of the accounts view's stock tab.
		middle.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), middle.getView());
		shows(AccountsView.class, "委託查詢");
		click("證券閃電下單");
		shows(SpeedOrderPage.class, "9A00-0012345");
		click("設定");
		shows(SpeedOrderSettingsView.class, "閃電下單設定");
		// A total order limit past an int's range gets the format message, and the page stays.
		((EditText) activity.findViewById(ViewIds.speedorder_preference_order_limit_alert)
				.findViewById(ViewIds.speedorder_preference_condition_editor)).setText("3000000000");
		click("返回");
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("輸入欄位格式錯誤。") != null));
		dismissDialog();
		click("返回");
		shows(SpeedOrderPage.class, "9A00-0012345");
		pickProduct("2330", "台積電", "588.00");
		// The row's bid column: its level's bid volume (the quote's second level, 168 lots), no price.
		assertTrue(Screens.shown(activity), rowText("588.00", ViewIds.speedorder_listitem_bestfive_buy_volume).equals("168"));
		assertEquals("", PagesTest.unreadable(activity.getWindow().getDecorView())); // the ladder's prices, the deal's row too
		((EditText) activity.findViewById(R.id.speedorder_function_order_counts)).setText("1");
		tapBuySide("588.00", true, "下單條件確認");
		// The row's own orders, count(filled): the buy, from its report (WTMSG), then none once cancelled.
		assertTrue(Screens.shown(activity), Screens.await(() -> buyOrders("588.00").equals("1(0)")));
		// Back on the page, the product's ladder has it again once the position reply (WT0002,
		// the 5 lots held) is in, and the cancel acts on it.
		middle.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), middle.getView());
		shows(AccountsView.class, "委託查詢");
		dismissDialog();
		activity.findViewById(ViewIds.tab_speedorder).performClick();
		shows(SpeedOrderPage.class, "9A00-0012345");
		pickProduct("2330", "台積電", "588.00");
		assertTrue(Screens.shown(activity), Screens.await(() -> ((android.widget.TextView) activity
				.findViewById(R.id.speedorder_func_title_info1_value)).getText().toString().equals("5")));
		assertTrue(Screens.shown(activity), Screens.await(() -> buyOrders("588.00").equals("1(0)")));
		tapBuySide("588.00", false, "刪單條件確認");
		assertTrue(Screens.shown(activity), Screens.await(() -> buyOrders("588.00").equals("")));

		click("庫存");
		// The holdings query (W3102) answered from the account's holdings in accounts.txt.
		assertTrue(detailPage(), detailPage().contains("<td>2330</td><td>台積電</td><td>5</td>"));
		Screens.awaitLoaded(middle);
		middle.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), middle.getView());
		shows(AccountsView.class, "委託查詢");
		click("委託查詢");
		assertTrue(detailPage(), detailPage().contains("<td>2330</td><td>台積電</td><td>B</td><td>588</td><td>1</td><td>0</td><td>已刪單</td>"));
	}

	/**
	 * The futures speed order from the accounts view's 期權 tab: 小臺指01 found by its product, whose
	 * ladder steps by the login's futures price band, a buy of 2 on one row's bid side and a sell
	 * of 2 on another's ask side, each shown on its row and booked on the futures account (W1011),
	 * as the tab's order query shows.
	 */
	@Test
	public void theFuturesSpeedOrderBuysAndSellsOnTheFuturesAccount() throws Exception {
		dismissDialog();
		futuresTab();
		activity.findViewById(ViewIds.tab_speedorder).performClick();
		shows(SpeedOrderPage.class, "9B00-0098765");
		pickProduct("MXF", "小臺指01", "17923");
		assertEquals("68", rowText("17923", ViewIds.speedorder_listitem_bestfive_buy_volume)); // the best bid's row
		assertTrue(Screens.shown(activity), ladderRow("17922") != null);
		((EditText) activity.findViewById(R.id.speedorder_function_order_counts)).setText("2");
		tapBuySide("17923", true, "月份：2027/01\r\n"); // the confirmation's contract month (MXFF7), not the year alone
		assertTrue(Screens.shown(activity), Screens.await(() -> buyOrders("17923").equals("2(0)")));
		// Up the ladder, above the last price (17928), a row's sell.
		ListView ladder = (ListView) activity.findViewById(R.id.speedorder_main_listview);
		ladder.setSelection(ladder.getFirstVisiblePosition() - 10);
		assertTrue(Screens.shown(activity), Screens.await(() -> ladderRow("17933") != null));
		bindLadderRows();
		dismissDialog();
		// The condition picker's second label, IOC, is the condition the sell is sent with,
		activity.findViewById(R.id.speedorder_function_futures_options_type).performClick();
		ListView conditions = ((AlertDialog) Screens.dialog()).getListView();
		assertEquals("IOC", conditions.getAdapter().getItem(1));
		conditions.performItemClick(conditions.getChildAt(1), 1, 1);
		// and the kind picker's 新倉 its kind.
		activity.findViewById(R.id.speedorder_function_futures_options_condition).performClick();
		ListView kinds = ((AlertDialog) Screens.dialog()).getListView();
		kinds.performItemClick(kinds.getChildAt(1), 1, 1);
		tapSide("17933", ViewIds.speedorder_listitem_ask_view, false, "條件：IOC\r\n倉別：新倉\r\n");
		assertTrue(Screens.shown(activity), Screens.await(() -> rowText("17933", ViewIds.speedorder_listitem_sell_delegate_and_deal_count).equals("2(0)")));

		String html = futuresOrderQuery();
		assertTrue(html, html.contains("<td>MXFF7</td><td>小臺指01</td><td>B</td><td>17923</td><td>2</td><td>0</td><td>委託中</td>"));
		assertTrue(html, html.contains("<td>MXFF7</td><td>小臺指01</td><td>S</td><td>17933</td><td>2</td><td>0</td><td>委託中</td>"));
	}

	/** 個人資料 (the securities area's type 17 item) asks the trading server for the person's data. */
	@Test
	public void personalDataComesFromTheTradingServer() throws Exception {
		AccountMenuController.create(middle).openByCode(100187, "@W3116");
		String html = detailPage();
		assertTrue(html, html.contains("<td>S</td><td>9A00-0012345</td><td>A123456789</td><td>王小明</td>"));
		assertTrue(html, html.contains("<td>F</td><td>9B00-0098765</td>"));
		assertTrue(html, html.contains("<td>G</td><td>9A00-0077777</td>"));
	}

	/** 即時帳務 (the menu's MENU_I17) lists the login's Hong Kong stock accounts (HKSTK); a row's query answers for that account. */
	@Test
	public void theRealTimeAccountsPageQueriesAHongKongAccount() throws Exception {
		menu("即時帳務");
		shows(AccountsView.class, "9A00-0066666");
		wordedButtons(); // the order buttons only the tabs word stay hidden
		click("9A00-0066666");
		assertTrue(detailPage(), detailPage().contains("<td>9A00-0066666</td>"));
	}

	/**
	 * The settings list's 交易帳號 (WatchTradeAccount): the manager page's 新增 stores a watch pin
	 * for the logged-in user, and the row's lock button opens the editor that changes it.
	 */
	@Test
	public void theWatchAccountsLockButtonChangesItsPin() throws Exception {
		menu("系統設定", "交易帳號");
		shows(AccountManagerPage.class, "交易登入清單");
		click("新增");
		shows(WatchAccountEditor.class, "新增交易登入帳號");
		pins("1234", "1111");
		assertTrue(Screens.shown(activity), Screens.await(() -> "新增成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		menu("系統設定", "交易帳號");
		shows(AccountManagerPage.class, "交易登入清單");
		List<ListView> lists = new ArrayList<ListView>();
		find(activity.getWindow().getDecorView(), ListView.class, lists);
		assertTrue(Screens.shown(activity), Screens.await(() -> lists.get(0).getChildCount() == 1));
		List<Button> buttons = new ArrayList<Button>();
		find(lists.get(0).getChildAt(0), Button.class, buttons);
		buttons.get(0).performClick();
		shows(WatchAccountEditor.class, "變更手鎖密碼");
		pins("1234", "8765");
		assertTrue(Screens.shown(activity), Screens.await(() -> "變更成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
	}

	private void pins(String password, String pin) {
		((EditText) activity.findViewById(ViewIds.ED_UserPW)).setText(password);
		((EditText) activity.findViewById(ViewIds.ED_WatchPW)).setText(pin);
		((EditText) activity.findViewById(ViewIds.ED_CWatchPW)).setText(pin);
		click("確認");
	}

	/**
	 * The stock order forms: the order menu's (100107) and the one a listed stock's name in a quote
	 * list opens (100153, by the order helper), with the stock account and the stock.
	 */
	@Test
	public void theStockOrderFormsShowTheStockAccountAndTheQuote() throws Exception {
		orderMenu("STOCK_ORDER");
		shows(StockOrderPage.class, "9A00-0012345");
		assertEquals("", PagesTest.unreadable(activity.getWindow().getDecorView())); // its account and labels
		tappable(ViewIds.ET_Price, ViewIds.ET_UNIT, ViewIds.IV_DEC, ViewIds.IV_IN, ViewIds.But_Confirm); // the form scrolls
		assertTrue(Screens.shown(activity), Arrays.asList(Screens.shown(activity).split("\n")).containsAll(Arrays.asList("價格", "數量")));
		// 市場報價 → 台股 → 上市, whose list loads after a delay, then the name 台積電.
		menu("市場報價", com.drateto.finance.phone.core.object.SystemMessage.getInstance().getMessage("TW_MARKET"), "上市");
		long end = System.currentTimeMillis() + 20000;
		while (!Screens.shown(activity).contains("台積電") && System.currentTimeMillis() < end)
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		click("台積電");
		shows(StockOrderPage.class, "台積電(2330)");
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("9A00-0012345"));
	}

	/** The fingerprint offer after the login shows the logged-in user's ID, masked. */
	@Test
	public void theFingerprintOfferShowsTheUsersId() throws Exception {
		dismissDialog();
		middle.onComplete(100253, null);
		shows(FingerTouchPage.class, "A12****789");
	}

	/** The account manager's sequence button (the settings' AC_SEQUENCE) opens the account order editor. */
	@Test
	public void theAccountSequenceEditorListsTheAccounts() throws Exception {
		dismissDialog();
		middle.onComplete(100112, middle.getView());
		shows(AccountManagerView.class, "A123456789");
		activity.findViewById(R.id.button_sequence).performClick();
		shows(AccountSequenceEditView.class, "9A00-0012345 王小明");
	}

	/**
	 * The personal account page (100124, the securities area's type 16) opens without a broker's
	 * certificate section and lists the login's accounts, and the certificate page (100188) names
	 * its buttons. Both are opened through the hub as their callers do: melnorex's 券商專區 (100075)
	 * is its own web club page, not the area list, and the other callers need another broker (CAP,
	 * FBS, HOS...) or certificate flags (TWCA, CHT, SP query mode, overseas agreement) that no
	 * setting turns on.
	 */
	@Test
	public void thePersonalAccountAndCertificatePagesOpen() throws Exception {
		dismissDialog();
		middle.changeWebView(100124, null, null, UserGroup.getInstance().getCurrentUserInfo(), middle.getView());
		shows(PersonalAccountView2.class, "個人帳號及憑證相關資料");
		shows(PersonalAccountView2.class, "9A00-0012345");
		middle.changeWebView(100188, null, null, UserGroup.getInstance().getCurrentUserInfo(), middle.getView());
		shows(PersonalAccountView.class, "申請憑證");
		wordedButtons();
	}

	/** Each view is laid out with a height, on the window or in a scroll view that brings it there. */
	private void tappable(int... ids) {
		for (int id : ids) {
			View view = activity.findViewById(id), scroll = view;
			int[] at = new int[2];
			view.getLocationInWindow(at);
			while (scroll != null && !(scroll instanceof ScrollView))
				scroll = scroll.getParent() instanceof View ? (View) scroll.getParent() : null;
			assertTrue(activity.getResources().getResourceEntryName(id) + " at " + at[1] + ", " + view.getHeight() + " high",
					view.isShown() && view.getHeight() > 0 && (scroll != null || at[1] + view.getHeight() <= activity.getWindow().getDecorView().getHeight()));
		}
	}

	/** The views stand side by side in one row. */
	private void oneRow(int... ids) {
		int[] first = new int[2], at = new int[2];
		activity.findViewById(ids[0]).getLocationInWindow(first);
		for (int id : ids) {
			activity.findViewById(id).getLocationInWindow(at);
			assertEquals(activity.getResources().getResourceEntryName(id), first[1], at[1]);
		}
	}

	/** Every button shown has its word. */
	private void wordedButtons() {
		List<Button> buttons = new ArrayList<Button>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		assertTrue(Screens.shown(activity), buttons.stream().allMatch(b -> !b.isShown() || b.getText().length() > 0));
	}

	/**
	 * The settings list's 下單設定 (100137) stores the user's choices, which the order menu's stock
	 * order page reads back: the side, the pay kind and the lots (the condition only the setup reads).
	 */
	@Test
	public void theOrderSetupStoresTheChoices() throws Exception {
		menu("系統設定", "下單設定");
		shows(com.drateto.finance.OrderSetupView.class, "預設買賣別");
		click("賣出");
		click("融資");
		click("IOC");
		((EditText) activity.findViewById(ViewIds.ET_STOCK_VOL)).setText("5");
		click(com.drateto.finance.phone.core.object.SystemMessage.getInstance().getMessage("FINISH"));
		com.drateto.securities.object.CertificateHelper stored = new com.drateto.securities.object.CertificateHelper(activity,
				com.drateto.finance.phone.core.object.MobileInfo.getInstance().getProdId(1));
		assertTrue(stored.getValue(0) + stored.getValue(6) + stored.getValue(7) + stored.getValue(8),
				stored.getDefaultSide() == 3 && stored.getValue(6).equals("2") && stored.getValue(7).equals("2")
						&& stored.getValue(8).equals("5") && stored.getValue(1).equals("1"));
		orderMenu("STOCK_ORDER");
		shows(StockOrderPage.class, "9A00-0012345");
		assertTrue(Screens.shown(activity), ((EditText) activity.findViewById(ViewIds.ET_UNIT)).getText().toString().equals("5")
				&& ((android.widget.RadioButton) activity.findViewById(ViewIds.RB_SELL)).isChecked()
				&& ((android.widget.RadioButton) activity.findViewById(ViewIds.RB_PayLoan)).isChecked());
	}
}
