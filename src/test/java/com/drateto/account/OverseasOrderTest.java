package com.drateto.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TabHost;
import android.widget.TextView;

import com.drateto.finance.MenuActionHandler;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.resources.ViewIds;
import com.drateto.securities.accounts.AccountHelper;
import com.drateto.securities.object.UserGroup;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 海外期貨's order page (100160), from a contract row of the menu's list, on the overseas futures account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class OverseasOrderTest extends LoggedInStart {

	/** Runs the main looper's clock on (the lists load after a delay) until the page shows the text. */
	private void shows(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!Screens.shown(activity).contains(text) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(text + " not in:\n" + Screens.shown(activity), Screens.shown(activity).contains(text));
	}

	private void tap(String text) throws InterruptedException {
		shows(text);
		Screens.awaitLoaded(middle);
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !view.isShown());
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the quantity and confirms: the page refuses a zero quantity, else shows its confirmation. */
	private AlertDialog confirm(String units) throws InterruptedException {
		((EditText) activity.findViewById(ViewIds.ET_UNIT)).setText(units);
		Thread.sleep(1100); // a tap within the second after the last is taken as a double tap
		activity.findViewById(ViewIds.But_Confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String shown = units.equals("0") ? "請輸入委託數量" : "請確認下單資料";
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith(shown) != null));
		return dialogWith(shown);
	}

	private void book(AlertDialog confirmation) throws InterruptedException {
		Thread.sleep(1100);
		confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("委託成功") != null));
	}

	/** The order query (委託查詢) of the accounts view's overseas futures tab. */
	private String overseasOrders() throws InterruptedException {
		Screens.awaitLoaded(middle);
		dismissDialog();
		middle.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), middle.getView());
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("委託查詢")));
		List<TextView> labels = new ArrayList<TextView>();
		find(((TabHost) activity.findViewById(ViewIds.tabhost)).getTabWidget(), TextView.class, labels);
		assertTrue(labels.stream().anyMatch(label -> label.getText().toString().equals(AccountHelper.osfTabName) && label.performClick()));
		shadowOf(Looper.getMainLooper()).idle();
		List<Button> buttons = new ArrayList<Button>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		assertTrue(buttons.stream().anyMatch(b -> b.isShown() && b.getText().toString().equals("委託查詢") && b.performClick()));
		return detailPage();
	}

	@Test
	public void anOverseasFuturesOrderIsBookedAndQueried() throws Exception {
		tapMenuEntry("海外期貨");
		tap("芝加哥商業交易所(CME)");
		tap("小S&P");
		tap("小S&P 2603");
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof OverseasOrderPage));
		shows("6868.50");
		Screens.awaitLoaded(middle);
		// the side, in the page's 設定 dialog
		activity.findViewById(ViewIds.BTN_SETUP).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("買進") != null));
		((RadioButton) dialogWith("買進").findViewById(ViewIds.RB_B1)).setChecked(true);
		dialogWith("買進").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		confirm("0").dismiss(); // a zero quantity: the page's own check
		AlertDialog confirmation = confirm("2");
		assertTrue(Screens.shown(activity), dialogWith("買賣：買進") != null);
		// the exchange, product and price typed
		assertTrue(Screens.shown(activity), dialogWith("交易所：芝加哥商業交易所(CME)\n商品：小S&P[ES]\n") != null);
		assertTrue(Screens.shown(activity), dialogWith("價格：6868.50\n") != null);
		book(confirmation);
		// the order query of the accounts view's overseas futures tab
		String orders = overseasOrders();
		assertTrue(orders, orders.matches("(?s).*<td>ESH26.IF</td><td>小S&P 2603</td><td>B</td><td>6868.50</td><td>2</td><td>0</td><td>委託中</td>.*"));
	}

	/** 海外選擇權's order: from a table row's product page (下單), then the order page's own 設定 of month, strike and side. */
	@Test
	public void anOverseasOptionsOrderIsBookedFromTheTableAndTheOrderPage() throws Exception {
		// 下單 on a product page orders with the user's favourite firm (常用券商, 100089), which is
		// checked with no one logged in: the exit's re-login logs out, and the firm's page logs in.
		Screens.awaitLoaded(middle);
		dismissDialog();
		middle.onComplete(100014, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		dialogWith(SystemMessage.getInstance().getMessage("CONFIRM_EXIST_PROGRAM")).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("登入確定") != null));
		dismissDialog();
		new MenuActionHandler().dispatchMenu(middle, "MENU_I28", "", middle.getView());
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof OftenSecurityPage));
		List<CheckBox> firms = new ArrayList<CheckBox>();
		find(activity.getWindow().getDecorView(), CheckBox.class, firms);
		firms.get(0).performClick();
		tap(ACCInfo.getInstance().getMessage("LOGIN_OK"));
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("登入確定") != null));
		logInWithTheTestAccount();
		assertTrue(Screens.shown(activity), Screens.awaitMenu(middle));
		awaitLoginsLaterStep();
		tapMenuEntry("海外選擇權");
		shows("6850");
		Screens.awaitLoaded(middle);
		List<TableRow> rows = new ArrayList<TableRow>();
		find(activity.getWindow().getDecorView(), TableRow.class, rows);
		rows.removeIf(row -> !row.isClickable());
		rows.get(1).performClick(); // the 6850 call
		shadowOf(Looper.getMainLooper()).idle();
		Screens.awaitLoaded(middle);
		// the bottom bar's 下單 (its BUTTON_Command 100134)
		ViewGroup bar = activity.findViewById(151650322);
		bar.getChildAt(Arrays.asList((String[]) MiddleController.settings.getItem("BUTTON_Command")).indexOf("100134")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof OverseasOrderPage));
		shows("6850");
		Screens.awaitLoaded(middle);
		// the side, in the page's 設定 dialog, on the row's month, strike and call
		activity.findViewById(ViewIds.BTN_O_SETUP).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("商品選擇") != null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out, its spinners tell their selection
		((RadioButton) dialogWith("商品選擇").findViewById(ViewIds.RB_B1)).setChecked(true);
		dialogWith("商品選擇").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		confirm("0").dismiss();
		book(confirm("1"));
		Screens.awaitLoaded(middle);
		dismissDialog();
		// the page's own 設定: the months and strikes of the category's file, a put of 6900 in 2026/06
		Thread.sleep(1100);
		activity.findViewById(ViewIds.BTN_O_SETUP).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("商品選擇") != null));
		AlertDialog setup = dialogWith("商品選擇");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Spinner months = setup.findViewById(ViewIds.Spinner_M1);
		assertTrue(months.getAdapter().getCount() == 2 && months.getAdapter().getItem(1).equals("2026/06"));
		months.setSelection(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Spinner strikes = setup.findViewById(ViewIds.Spinner_P1);
		assertTrue(strikes.getAdapter().getCount() == 1 && strikes.getAdapter().getItem(0).toString().equals("6900"));
		strikes.setSelection(0);
		((RadioButton) setup.findViewById(ViewIds.RB_B1)).setChecked(true);
		((RadioButton) setup.findViewById(ViewIds.RB_P1)).setChecked(true);
		setup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shows("Put");
		Screens.awaitLoaded(middle);
		((EditText) activity.findViewById(ViewIds.ET_PRICE)).setText("156.25"); // the form was cleared after the last order
		book(confirm("1"));
		// both in the overseas futures tab's order query
		String orders = overseasOrders();
		assertTrue(orders, orders.matches("(?s).*<td>ES_O0006850C6.IO</td><td>小S&P 2603 6850買權</td><td>B</td><td>[0-9.]+</td><td>1</td>.*"));
		assertTrue(orders, orders.matches("(?s).*<td>ES_O0006900R6.IO</td><td>小S&P 2606 6900賣權</td><td>B</td><td>[0-9.]+</td><td>1</td>.*"));
	}
}
