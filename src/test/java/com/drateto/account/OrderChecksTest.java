/*
 * Checks the stock and futures order pages' refusals without any server. Host, a TestController,
 * records each message shown, each page id opened and each request string sent, and setUp builds
 * the process-wide account singletons and a StockOrderPage on an inflated order layout. Each test
 * fills the form, calls the page's order path and then asserts on what Host recorded. An empty
 * sent list is the proof that a check stopped the order. tearDown clears UserGroup and ACCInfo so
 * that no test sees another's login.
 */
package com.drateto.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.utility.TPParameters;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The order pages' checks before an order is sent (stock: price, side, quantity, odd-lot range;
 * futures: price and quantity); a good order's way to the trading server is OrderRoundTripTest's
 * and AccountPagesTest's, from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderChecksTest {

	/** Keeps what the page shows and what it sends to the trading server. */
	static class Host extends TestController {
		/**
		 * Each showMessage text in call order, so a test can compare the whole sequence of
		 * refusals at once.
		 */
		final List<String> messages = new ArrayList<>();
		final List<String> sent = new ArrayList<>();
		/**
		 * The request ids handed to onComplete, which is the way a page asks for another page to
		 * be opened.
		 */
		final List<Integer> opened = new ArrayList<>();

		Host(Activity activity) {
			super(activity);
		}

		@Override
		public void showMessage(int code, String message) {
			messages.add(message);
		}

		@Override
		public void onComplete(int requestId, PageView page) {
			opened.add(requestId);
		}

		/**
		 * Stands in for the network send: the request string is kept and true reports it as
		 * accepted.
		 */
		@Override
		public boolean requestDataByIndex(NetworkListener listener, String mk, int pw) {
			sent.add(mk);
			return true;
		}
	}

	private Activity activity;
	private Host host;
	private StockOrderPage page;
	private ACCInfo accInfo;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		host = new Host(activity);
		// The handle is built on this host, so requests the page makes through it come back to the
		// overrides above.
		host.networkHandle = new NetworkHandle(host);
		accInfo = ACCInfo.getInstance();
		accInfo.loadMessages("acc_message.property"); // as the start loads them, before the broker's settings add theirs
		accInfo.setTPProdID("TST");
		// Zero so that the several order presses a test makes in a row each reach the checks.
		accInfo.setPreventFastClickInterval(0);
		MobileInfo.getInstance().setProdID("TST");

		// Cleared before adding, so the group holds only this user and getCurrentUserInfo returns
		// it.
		UserGroup.clearInstance();
		UserInfo user = new UserInfo();
		user.setID("A123456789");
		user.setMP("pw");
		user.setLogin(true);
		// One stock account (type S) and one futures account (type F); getAccountNos with 0 fills
		// the stock page's account spinner below, and with 1 the futures form's.
		UserDetailInfo stockAccount = new UserDetailInfo();
		stockAccount.setType("S");
		stockAccount.setBID("9A95");
		stockAccount.setAC("1234567");
		user.addDetailInfo(stockAccount);
		UserDetailInfo futuresAccount = new UserDetailInfo();
		futuresAccount.setType("F");
		futuresAccount.setBID("F002");
		futuresAccount.setAC("7654321");
		user.addDetailInfo(futuresAccount);
		UserGroup.getInstance().addUserInfo(user);

		// The page's collaborators are assigned directly after construction rather than through
		// the app's page setup.
		page = new StockOrderPage(host, null);
		page.accInfo = accInfo;
		page.userGroup = UserGroup.getInstance();
		page.mobileInfo = MobileInfo.getInstance();
		page.tpParams = TPParameters.getInstance();
		page.cipher = ValueFormatter.getInstance();
		page.rootView = LayoutInflater.from(activity).inflate(LayoutIds.order, null);
		((Spinner) page.rootView.findViewById(ViewIds.Spinner_Account)).setAdapter(new ArrayAdapter<>(activity,
				android.R.layout.simple_spinner_item, page.userGroup.getAccountNos(activity, 0)));

		StockInfo stock = new StockInfo();
		stock.code = "2330";
		stock.name = "2330";
		stock.marketType = "00";
		stock.category = "";
		stock.bidPrice = "600";
		stock.change = "600";
		stock.peRatio = "660";
		stock.pbRatio = "540";
		page.stock = stock;
	}

	/** The trading login's user and account settings are process-wide: the next test starts without them. */
	@After
	public void tearDown() {
		UserGroup.clearInstance();
		ACCInfo.clearInstance();
	}

	/**
	 * With buy false the side group is cleared, not set to sell, so no side is chosen; that is
	 * what triggers the side refusal.
	 */
	private void fill(String price, boolean buy, String quantity) {
		((EditText) page.rootView.findViewById(ViewIds.ET_Price)).setText(price);
		if (buy)
			((RadioButton) page.rootView.findViewById(ViewIds.RB_BUY)).setChecked(true);
		else
			((RadioGroup) page.rootView.findViewById(ViewIds.RadioGroup01)).clearCheck();
		((EditText) page.rootView.findViewById(ViewIds.ET_UNIT)).setText(quantity);
	}

	@Test
	public void anEmptyOrBadFieldStopsTheOrder() {
		// Five presses, each failing one check: empty price, no side, zero quantity, 500 lots
		// against the 499-lot cap, then 1000 odd-lot shares against the 999-share cap. Each press
		// adds exactly one message, so the list order matches the press order.
		fill("", true, "2");
		page.handleOrderClick(new View(activity));
		fill("600", false, "2");
		page.handleOrderClick(new View(activity));
		fill("600", true, "0");
		page.handleOrderClick(new View(activity));
		fill("600", true, "500");
		page.handleOrderClick(new View(activity));
		((RadioButton) page.rootView.findViewById(ViewIds.RB_Share)).setChecked(true);
		fill("600", true, "1000");
		page.handleOrderClick(new View(activity));

		assertEquals(Arrays.asList(accInfo.getMessage("O_P_EMPTY"), "請選擇買賣別!!", accInfo.getMessage("O_Q_IS_ZERO"),
				"整股委託張數不可超過499張\n請重新輸入", "零股委託股數不可超過999股\n請重新輸入"), host.messages);
		assertTrue(host.sent.isEmpty());
	}

	/** Confirms the order on the page's confirm dialog, as the user does. */
	private void confirmOrder(String price, String quantity) {
		// Idling the main looper runs the work the confirm button posts, so Host sees any send
		// before the caller asserts.
		fill(price, true, quantity);
		page.handleOrderClick(new View(activity));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void askOnceTakesTheTradePasswordForTheFirstOrderOnly() {
		// Order setup item 14 offered and set to "3": the trade password once.
		String[] enable = new String[20];
		String[] values = new String[20];
		Arrays.fill(enable, "0");
		Arrays.fill(values, "");
		enable[14] = "1";
		values[14] = "3";
		accInfo.setOrderSetupEnable(enable);
		accInfo.setOrderSetupParam(values);
		page.marginInfo = new CertificateHelper(activity, "TST");
		UserGroup.getInstance().getCurrentUserInfo().setTMP("tp");
		CertificateHelper.requirePassword = true; // as the app starts

		// The first confirm stops at the trade password dialog: nothing is sent until "tp", the
		// password set with setTMP above, is entered and confirmed.
		confirmOrder("600", "2");
		assertTrue(host.sent.isEmpty());
		AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) password.findViewById(ViewIds.ET_TPWD)).setText("tp");
		password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, host.sent.size());

		page.resetState(); // as the server's reply does
		// The second order goes out without a password dialog, and its string carries the new
		// price, so the send is this order's and not a repeat of the first.
		confirmOrder("601", "1");
		assertEquals(2, host.sent.size());
		assertTrue(host.sent.get(1), host.sent.get(1).contains(";ORDERPRICE=601;"));
	}

	@Test
	public void anAccountTabsOrderButtonOpensItsOrderPageUnderTheBrokersTabName() {
		// The broker's settings name the overseas tab (SettingsLoader puts ACCOUNT_TAB_OSF_NAME).
		accInfo.putMessage("ACCOUNT_TAB_OSF_NAME", "海外期權");
		UserDetailInfo overseas = new UserDetailInfo();
		overseas.setType("E");
		overseas.setBID("E003");
		overseas.setAC("5550001");
		UserGroup.getInstance().getCurrentUserInfo().addDetailInfo(overseas);
		// The proxy answers getActivity with the activity, any boolean method with false and
		// everything else with null, which is all AccountsView is given of a login helper.
		host.loginHelperCallback = (ITPLoginHelper) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {ITPLoginHelper.class}, (proxy, method, args) -> method.getName().equals("getActivity") ? activity
						: method.getReturnType() == boolean.class ? false : null);
		AccountsView accounts = new AccountsView(host);

		// The overseas tab, named through the broker message, opens 100116; the domestic futures
		// tab opens 100108.
		new AccountTypeClickListener(accounts, "海外期權").onClick(null);
		new AccountTypeClickListener(accounts, "期權").onClick(null);
		assertEquals(Arrays.asList(100116, 100108), host.opened);
	}

	/** The futures form as the page fills it: one account, one product, limit order. */
	private FuturesOrderFragment futuresPage(String price, String quantity) throws Exception {
		FuturesOrderFragment fo = new FuturesOrderFragment(host, null);
		fo.userGroup = UserGroup.getInstance();
		fo.mobileInfo = MobileInfo.getInstance();
		fo.accountInfo = accInfo;
		fo.numberFormatter = ValueFormatter.getInstance();
		fo.activeCell = LayoutInflater.from(activity).inflate(LayoutIds.order_f_cell2, null);
		fo.kindSpinner = new Spinner(activity);
		fo.kindSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, fo.kindLabels));
		fo.productCodes = new String[] { "TXF" };
		fo.selectSpinner = spinner("ROD");
		fo.productSpinner = spinner("自動");
		fo.bidAskInfos = new StockInfo[1];
		// These two spinners are private fields, so they are set by reflection.
		setPrivate(fo, "accountSpinner", spinner(fo.userGroup.getAccountNos(activity, 1)));
		setPrivate(fo, "tradeSpinner", spinner("TXF"));
		// The side cell carries "B" as its hint and 買 as its shown text, as the page fills it.
		TextView side = (TextView) fo.activeCell.findViewById(ViewIds.TV_BS1);
		side.setHint("B");
		side.setText("買");
		((TextView) fo.activeCell.findViewById(ViewIds.TV_DATE1)).setHint("202601");
		((TextView) fo.activeCell.findViewById(ViewIds.ET_FO_PRICE)).setText(price);
		((TextView) fo.activeCell.findViewById(ViewIds.ET_FO_VOL)).setText(quantity);
		return fo;
	}

	private Spinner spinner(String... items) {
		Spinner spinner = new Spinner(activity);
		spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, items));
		return spinner;
	}

	private static void setPrivate(Object target, String name, Object value) throws Exception {
		// getDeclaredField searches only the runtime class itself, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	@Test
	public void aFuturesOrderWithoutPriceOrQuantityIsRefused() throws Exception {
		// An empty price and a zero quantity both fail here.
		futuresPage("", "0").submitOrder();

		assertEquals(1, host.messages.size());
		// Both refusals come back as one message, joined by a newline, from a single showMessage
		// call.
		assertEquals(accInfo.getMessage("FO_P_EMPTY") + "\n" + accInfo.getMessage("FO_Q_IS_ZERO"),
				host.messages.get(0));
		assertTrue(host.sent.isEmpty());
	}
}
