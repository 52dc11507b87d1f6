package com.drateto.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.FoRuleView;
import com.drateto.finance.MailCenterView;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.account.manager.AccountDetailView;
import com.drateto.account.manager.AccountEditor;
import com.drateto.account.manager.AccountManagerPage;
import com.drateto.account.manager.AccountManagerView;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.utility.DratetoApplication;
import com.drateto.utility.OrderHelper;
import com.melnorex.MyDrateto;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * An order from the stock order page (100107) to the replacement trading server and back: the
 * user logs in from the melnorex start, fills a buy, confirms it and finds it in the order query
 * (委託查詢 of the accounts view, 100111) as the server booked it; an order the server refuses
 * shows its refusal. The account pages open for the user the login reply named.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class OrderRoundTripTest {
	private MyDrateto activity;
	private Middle middle;

	/** From the brand start through the broker login dialog with the test account (accounts.txt). */
	@Before
	public void logIn() throws Exception {
		MiddleController.settings.clear(); // static: none of another test's settings
		UserGroup.clearInstance();
		ConnectionManager2.reset();
		AuthFlowManager.getInstance().setState(0);
		// The fast-click throttle's last press, static: another test's order is no press of this one.
		ReflectionHelpers.setStaticField(OrderHelper.class, "lastCheckTime", 0L);
		Screens.startServers();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
		activity = Robolectric.buildActivity(MyDrateto.class).setup().get();
		middle = (Middle) ((DratetoApplication) activity.getApplication()).core;
		AuthFlowManager.getInstance().setFlowStep(0);
		// The brand's first page is the FO rule (100149); agreeing (the button beside the exit
		// button) goes on to the start flow (100045).
		assertTrue(Screens.shown(activity), middle.getView() instanceof FoRuleView);
		List<Button> buttons = new ArrayList<Button>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		for (Button button : buttons)
			if (button.getText().toString().equals(SystemMessage.getInstance().getMessage("EXIT_PROGRAM")))
				((ViewGroup) button.getParent()).getChildAt(0).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> AuthFlowManager.getInstance().getFlowStep() == 66001
				&& dialogWith("登入確定") != null));
		AlertDialog login = dialogWith("登入確定");
		List<EditText> fields = new ArrayList<EditText>();
		find(login.getWindow().getDecorView(), EditText.class, fields);
		fields.get(0).setText("A123456789");
		fields.get(1).setText("1234");
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The page after the login: the mail notices (100081).
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof MailCenterView));
	}

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
		// The logged-in sockets and their keep-alive would answer the next test's start.
		middle.getNetworkHandle().stopHeartbeat();
		middle.getNetworkHandle().markStopped();
		ConnectionManager2.reset();
		AuthFlowManager.getInstance().setState(0);
		UserGroup.clearInstance();
	}

	private static <T extends View> void find(View view, Class<T> type, List<T> out) {
		if (type.isInstance(view))
			out.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				find(((ViewGroup) view).getChildAt(i), type, out);
	}

	private void dismissDialog() {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				dialog.dismiss();
	}

	/** The showing dialog with the text: another dialog (a pushed report, a notice) may be on top. */
	private AlertDialog dialogWith(String text) {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			List<android.widget.TextView> texts = new ArrayList<android.widget.TextView>();
			find(dialog.getWindow().getDecorView(), android.widget.TextView.class, texts);
			for (android.widget.TextView view : texts)
				if (dialog.isShowing() && view.getText().toString().contains(text))
					return (AlertDialog) dialog;
		}
		return null;
	}

	/** Opens the order page as the account menu does, picks the stock and confirms the order. */
	private void order(String code, boolean buy, String price, String lots) throws Exception {
		dismissDialog();
		middle.onComplete(100107, middle.getView());
		assertTrue(Screens.shown(activity), Screens.await(() -> activity.findViewById(ViewIds.But_Change) != null));
		dismissDialog();
		activity.findViewById(ViewIds.But_Change).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((EditText) StockOrderPage.searchStockView.findViewById(ViewIds.ET_SearchInput)).setText(code);
		dialogWith("請輸入股票代號").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StockOrderPage page = (StockOrderPage) middle.getView();
		assertTrue(Screens.shown(activity), Screens.await(() -> page.stock != null && code.equals(page.stock.code)));
		dismissDialog();
		((EditText) activity.findViewById(ViewIds.ET_Price)).setText(price);
		((EditText) activity.findViewById(ViewIds.ET_UNIT)).setText(lots);
		((RadioButton) activity.findViewById(buy ? ViewIds.RB_BUY : ViewIds.RB_SELL)).setChecked(true);
		((RadioButton) activity.findViewById(ViewIds.RB_PayAll)).setChecked(true); // 現股
		activity.findViewById(ViewIds.But_Confirm).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("請確認下單資料") != null));
		dialogWith("請確認下單資料").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aBuyFromTheOrderPageComesBackInTheOrderQuery() throws Exception {
		order("2330", true, "600", "2");
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("委託成功")));

		// The order query of the accounts view, as the account menu opens it.
		dismissDialog();
		PageView caller = middle.getView();
		middle.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), caller);
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("委託查詢")));
		List<Button> buttons = new ArrayList<Button>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		for (Button button : buttons)
			if (button.getText().toString().equals("委託查詢")) {
				button.performClick();
				break;
			}
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof AccountsDetailPage));
		List<WebView> pages = new ArrayList<WebView>();
		Screens.await(() -> {
			pages.clear();
			find(activity.getWindow().getDecorView(), WebView.class, pages);
			return !pages.isEmpty() && shadowOf(pages.get(0)).getLastLoadDataWithBaseURL() != null;
		});
		String booked = shadowOf(pages.get(0)).getLastLoadDataWithBaseURL().data;
		// The server's row: its order number, time, code, name, side, price, lots, filled, status.
		assertTrue(booked, booked.matches("(?s).*<td>2330</td><td>台積電</td><td>B</td><td>600</td><td>2</td>.*"));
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
	public void anOrderTheServerRefusesShowsItsRefusal() throws Exception {
		// accounts.txt: the account holds 10 lots of 2317, so selling 50 is refused.
		order("2317", false, "105", "50");
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("庫存不足")));
	}
}
