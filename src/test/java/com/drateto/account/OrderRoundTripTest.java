package com.drateto.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drateto.finance.MenuActionHandler;
import com.drateto.finance.MenuPage;
import com.drateto.finance.phone.core.PageView;
import com.drateto.account.manager.AccountDetailView;
import com.drateto.account.manager.AccountEditor;
import com.drateto.account.manager.AccountManagerPage;
import com.drateto.account.manager.AccountManagerView;
import com.drateto.resources.ViewIds;
import com.drateto.securities.accounts.AccountHelper;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An order from the stock order page (100107) to the replacement trading server and back: the
 * user logs in from the melnorex start, fills a buy, confirms it and finds it in the order query
 * (委託查詢 of the accounts view, 100111) as the server booked it; an order the server refuses
 * shows its refusal; a filled order brings the server's pushed report. The account pages open for
 * the user the login reply named.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class OrderRoundTripTest extends LoggedInStart {
	/** Opens the order page as the account menu does, picks the stock and confirms the order. */
	private void order(String code, boolean buy, String price, String lots) throws Exception {
		order(code, buy, price, lots, ViewIds.RB_PayAll); // 現股
	}

	/** The same, of the kind (the radio button: 現股, 零股, 融資...). */
	private void order(String code, boolean buy, String price, String lots, int kind) throws Exception {
		dismissDialog();
		middle.onComplete(100107, middle.getView());
		assertTrue(Screens.shown(activity), Screens.await(() -> activity.findViewById(ViewIds.But_Change) != null));
		dismissDialog();
		activity.findViewById(ViewIds.But_Change).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((EditText) StockOrderPage.searchStockView.findViewById(ViewIds.ET_SearchInput)).setText(code);
		dialogWith("請輸入股票代號").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StockOrderPage page = (StockOrderPage) middle.getView();
		// The form shows the stock: the reply's thread keeps it before it posts the form's setup
		// (recreateConnections, which fills the price from the quote over what the user typed).
		assertTrue(Screens.shown(activity), Screens.await(() -> page.stock != null && code.equals(page.stock.code)
				&& Screens.shown(activity).contains(page.stock.name + "(" + code + ")")));
		dismissDialog();
		((RadioButton) activity.findViewById(kind)).setChecked(true);
		((EditText) activity.findViewById(ViewIds.ET_Price)).setText(price);
		((EditText) activity.findViewById(ViewIds.ET_UNIT)).setText(lots);
		((RadioButton) activity.findViewById(buy ? ViewIds.RB_BUY : ViewIds.RB_SELL)).setChecked(true);
		activity.findViewById(ViewIds.But_Confirm).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("請確認下單資料") != null));
		dialogWith("請確認下單資料").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aBuyFromTheOrderPageComesBackInTheOrderQuery() throws Exception {
		order("2330", true, "600", "2");
		// The result's dialog, showing under another: the pushed report (the deal's, of an order filled at once).
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("委託成功") != null));
		// The server filled it at once (600 is above the last price): its pushed deal report comes.
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith(ACCInfo.getInstance().getMessage("MSG_DEAL")) != null));

		String booked = shadowOf(orderQuery()).getLastLoadDataWithBaseURL().data;
		// The server's row: its order number, time, code, name, side, price, lots, filled, status.
		assertTrue(booked, booked.matches("(?s).*<td>2330</td><td>台積電</td><td>B</td><td>600</td><td>2</td>.*"));
		// The deal at the last price (590) in the deal query, and the balance less its 2 lots.
		assertTrue(query("成交查詢"), query("成交查詢").matches("(?s).*<td>2330</td><td>B</td><td>590</td><td>2</td>.*"));
		assertTrue(query("餘額查詢"), query("餘額查詢").contains("<td>9A00-0012345</td><td>3820000</td>"));
	}

	/** An odd-lot buy (零股) of 100 shares: booked, filled and paid in shares, not lots. */
	@Test
	public void anOddLotBuyIsCountedInShares() throws Exception {
		order("2330", true, "600", "100", ViewIds.RB_Share);
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("委託成功") != null));
		assertTrue(query("成交查詢"), query("成交查詢").matches("(?s).*<td>2330</td><td>B</td><td>590</td><td>100</td>.*"));
		assertTrue(query("餘額查詢"), query("餘額查詢").contains("<td>9A00-0012345</td><td>4941000</td>"));
	}

	/** The page of the stock tab's query button, once loaded. */
	private String query(String button) throws Exception {
		tap("證券", button);
		List<WebView> pages = new ArrayList<WebView>();
		assertTrue(Screens.shown(activity), Screens.await(() -> {
			pages.clear();
			find(activity.getWindow().getDecorView(), WebView.class, pages);
			return middle.getView() instanceof AccountsDetailPage && !pages.isEmpty() && shadowOf(pages.get(0)).getLastLoadDataWithBaseURL() != null;
		}));
		return shadowOf(pages.get(0)).getLastLoadDataWithBaseURL().data;
	}

	private WebView orderQuery() throws Exception {
		return orderQuery("證券");
	}

	/** Opens the accounts view as the account menu does, on its tab, and taps the tab's button. */
	private void tap(String tab, String button) throws Exception {
		// The order query's refresh after a cancel or a change, come later, would redraw over the accounts view.
		Screens.awaitLoaded(middle);
		dismissDialog();
		PageView caller = middle.getView();
		middle.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), caller);
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("委託查詢")));
		android.widget.TabWidget tabs = ((android.widget.TabHost) activity.findViewById(ViewIds.tabhost)).getTabWidget();
		List<android.widget.TextView> labels = new ArrayList<android.widget.TextView>();
		find(tabs, android.widget.TextView.class, labels);
		assertTrue(tab + " tab", labels.stream().anyMatch(label -> label.getText().toString().equals(tab)
				&& label.performClick()));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<Button> buttons = new ArrayList<Button>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		// the tab's order buttons: a shown one has its word
		assertTrue(Screens.shown(activity), buttons.stream().allMatch(b -> !b.isShown() || b.getText().length() > 0 || !Arrays.asList(
				ViewIds.taborder, ViewIds.tab_speedorder, ViewIds.tabstoporder, ViewIds.tabtouchorder).contains(b.getId())));
		assertTrue(button, buttons.stream().anyMatch(b -> b.isShown() && b.getText().toString().equals(button) && b.performClick()));
	}

	/** The order query (委託查詢) of the accounts view's tab: its page once loaded. */
	private WebView orderQuery(String tab) throws Exception {
		tap(tab, "委託查詢");
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof AccountsDetailPage));
		List<WebView> pages = new ArrayList<WebView>();
		Screens.await(() -> {
			pages.clear();
			find(activity.getWindow().getDecorView(), WebView.class, pages);
			return !pages.isEmpty() && shadowOf(pages.get(0)).getLastLoadDataWithBaseURL() != null;
		});
		return pages.get(0);
	}

	@Test
	public void anOpenOrderIsCancelledFromTheOrderQuery() throws Exception {
		order("2330", true, "585", "1"); // below the last price (590): it stays open
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("委託成功") != null));
		WebView page = orderQuery();
		String open = shadowOf(page).getLastLoadDataWithBaseURL().data;
		String link = open.replaceAll("(?s).*href=\"(@C[^\"]+)\".*", "$1");
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, shadowOf(page).getLastLoadDataWithBaseURL().baseUrl + link);
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("已刪單") != null));
		String after = shadowOf(orderQuery()).getLastLoadDataWithBaseURL().data;
		assertTrue(after, after.matches("(?s).*<td>2330</td><td>台積電</td><td>B</td><td>585</td><td>1</td><td>0</td><td>已刪單</td><td></td>.*"));
	}

	/**
	 * The sub-brokerage tab's order button opens its order page on the sub-brokerage account of
	 * accounts.txt; an unknown code is refused once; a US stock found by its code (W6600,
	 * foreign.txt), bought and confirmed on the login's market (#MARK, #MTKMARK), is booked there
	 * (W1601), as the tab's order query shows.
	 */
	@Test
	public void aUsStockBoughtOnTheSubBrokerageAccountComesBackInItsOrderQuery() throws Exception {
		tap(AccountHelper.goTabName, "複委託下單");
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof OrderGoView
				&& Screens.shown(activity).contains("9A00-0077777")));
		// A code the server has not: its refusal, once (the failed reply asks the quote, not the product again).
		((EditText) activity.findViewById(ViewIds.Order_Go_ItemEdit)).setText("ZZZZ");
		activity.findViewById(ViewIds.BTN_SEARCH).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("查無商品") != null));
		int dialogs = ShadowDialog.getShownDialogs().size();
		long later = System.currentTimeMillis() + 1000;
		Screens.await(() -> System.currentTimeMillis() > later);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		dismissDialog();
		((EditText) activity.findViewById(ViewIds.Order_Go_ItemEdit)).setText("AAPL");
		activity.findViewById(ViewIds.BTN_SEARCH).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("蘋果")));
		assertTrue(Screens.shown(activity), "查詢".contentEquals(((TextView) activity.findViewById(ViewIds.BTN_SEARCH)).getText())
				&& !activity.findViewById(ViewIds.Spinner_CurrType).isShown()); // the search names itself; no empty currency-account spinner (the login names no #CURRACC)
		((EditText) activity.findViewById(ViewIds.ET_PRICE)).setText("190.5");
		((EditText) activity.findViewById(ViewIds.ET_UNIT)).setText("12345678901"); // past the cap's digits: capped
		assertEquals("9,999,999", ((EditText) activity.findViewById(ViewIds.ET_UNIT)).getText().toString());
		((EditText) activity.findViewById(ViewIds.ET_UNIT)).setText("3");
		((RadioButton) activity.findViewById(ViewIds.RB_BUY)).setChecked(true);
		activity.findViewById(ViewIds.But_Confirm).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("蘋果") != null));
		dialogWith("蘋果").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("委託成功") != null));
		String booked = shadowOf(orderQuery(AccountHelper.goTabName)).getLastLoadDataWithBaseURL().data;
		assertTrue(booked, booked.matches("(?s).*<td>AAPL</td><td>蘋果</td><td>B</td><td>190.5</td><td>3</td><td>0</td><td>委託中</td>.*"));
	}

	@Test
	public void anOpenOrdersPriceIsChangedFromTheOrderQuery() throws Exception {
		order("2330", true, "585", "2");
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("委託成功") != null));
		WebView page = orderQuery();
		String open = shadowOf(page).getLastLoadDataWithBaseURL().data;
		String link = open.replaceAll("(?s).*href=\"(\\$STOCK[^\"]+)\".*", "$1");
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, shadowOf(page).getLastLoadDataWithBaseURL().baseUrl + link);
		String title = ACCInfo.getInstance().getMessage("ORDER_ALERTPRICE_TITLE");
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith(title) != null));
		AlertDialog change = dialogWith(title);
		assertEquals("2張", ((TextView) change.findViewById(ViewIds.TV_change_value)).getText().toString());
		((EditText) change.findViewById(ViewIds.ET_ChangePrice)).setText("587");
		((EditText) change.findViewById(ViewIds.ET_TPWD)).setText("1234");
		change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("委託中") != null));
		String changed = shadowOf(orderQuery()).getLastLoadDataWithBaseURL().data;
		assertTrue(changed, changed.matches("(?s).*<td>2330</td><td>台積電</td><td>B</td><td>587</td><td>2</td>.*"));
	}

	/** Opens the id from the page on screen, as a menu choice does; the page must show the text. */
	private void opens(int viewId, Object data, Class<?> page, String text) {
		dismissDialog();
		middle.onCompleteWithData(viewId, null, data, middle.getView());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(viewId + " opened " + middle.getView(), page.isInstance(middle.getView()));
		assertTrue(viewId + " shows " + text + ", not:\n" + Screens.shown(activity), Screens.shown(activity).contains(text));
	}

	@Test
	public void theAccountPagesOpenForTheLoggedInUser() {
		UserGroup group = UserGroup.getInstance();
		opens(100112, null, AccountManagerView.class, "A123456789");
		opens(100114, group.getUserInfo(0), AccountDetailView.class, "9A00-0012345");
		opens(100113, null, AccountEditor.class, "王小明");
		opens(100219, null, AccountManagerPage.class, "交易登入清單");
		// The web auction needs a certificate, which the test account has not got.
		opens(100246, null, WebAuctionView.class, ACCInfo.getInstance().getMessage("CA_NOT_EXIT2"));
	}

	@Test
	public void aFirmCheckedOnTheSecuritiesPageGetsItsFilesAndLogsInAndOut() throws Exception {
		// The firms are checked with no one logged in (the page disables them in a session): the
		// exit's re-login (OPEN_RELOGIN) logs out, and its login dialog is closed.
		dismissDialog();
		middle.onComplete(100014, middle.getView());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		dialogWith(com.drateto.finance.phone.core.object.SystemMessage.getInstance().getMessage("CONFIRM_EXIST_PROGRAM")).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("登入確定") != null));
		dismissDialog();

		// 100089 (MENU_I28): a firm checked gets its files (the list 2_FILES.txt in the app's folder
		// A<appKey>/2, then the icon it names); its row shows the icon, and its login button logs in
		// to that firm.
		List<CheckBox> firms = securitiesPageFirms();
		CheckBox second = firms.get(1);
		assertTrue(second.isEnabled() && !second.isChecked());
		second.performClick();
		File icon = new File(activity.getFilesDir(), "2_ICON.png");
		assertTrue(Screens.shown(activity), Screens.await(() -> icon.exists()));
		List<Button> buttons = new ArrayList<Button>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		for (Button button : buttons)
			if (button.getText().toString().equals(ACCInfo.getInstance().getMessage("LOGIN_OK")))
				button.performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("登入確定") != null));
		assertTrue(ACCInfo.getInstance().getTPProdID().equals("2"));
		List<ImageView> icons = new ArrayList<ImageView>();
		find(activity.findViewById(ViewIds.OFTEN_LIST), ImageView.class, icons);
		assertTrue(icons.get(0).getBackground() != null);
		logInWithTheTestAccount();
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof MenuPage
				&& UserGroup.getInstance().getCurrentUserInfo() != null));

		// Logged in, its row has the logout button, which names the firm logged into.
		firms = securitiesPageFirms();
		assertTrue(!firms.get(0).isEnabled() && !firms.get(1).isEnabled());
		dismissDialog();
		buttons.clear();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		for (Button button : buttons)
			if (button.getText().toString().equals("登\u3000出"))
				button.performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("確認要登出「Drateto」?") != null));
		dialogWith("確認要登出").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> UserGroup.getInstance().getCurrentUserInfo() == null));
	}

	/** 100089 from the menu (MENU_I28, dispatched as the menu page does): its firms' check boxes. */
	private List<CheckBox> securitiesPageFirms() throws InterruptedException {
		dismissDialog();
		new MenuActionHandler().dispatchMenu(middle, "MENU_I28", "", middle.getView());
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof OftenSecurityPage));
		List<CheckBox> firms = new ArrayList<CheckBox>();
		find(activity.getWindow().getDecorView(), CheckBox.class, firms);
		return firms;
	}

	@Test
	public void anOrderTheServerRefusesShowsItsRefusal() throws Exception {
		// accounts.txt: the account holds 10 lots of 2317, so selling 50 is refused.
		order("2317", false, "105", "50");
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("庫存不足") != null));
	}

	@Test
	public void anOrderOutsideTheDaysLimitsIsRefused() throws Exception {
		order("2330", true, "700", "1"); // 2330's limit-up is 643 (previous close 585)
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("超出漲跌停範圍") != null));
	}
}
