package com.drateto.finance.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.drateto.account.LoggedInStart;
import com.drateto.finance.AlertSettingView;
import com.drateto.finance.MenuActionHandler;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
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

/** The price alert pages from the melnorex start, logged in, on the replacement quote and trading servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class AlertSettingTest extends LoggedInStart {
	private boolean shows(Class<?> page, String text) throws InterruptedException {
		return Screens.await(() -> page.isInstance(middle.getView()) && Screens.shown(activity).contains(text));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The main menu's entry, as the menu page hands its key on. */
	private void menu(String key) {
		new MenuActionHandler().dispatchMenu(middle, key, key, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the positive button of the dialog on top. */
	private void ok() {
		((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * An alert set as a user sets it: 警示設定 (100151, built once the alerts' query is answered),
	 * its add button (100152), whose custom list and category tabs list the user's lists and the
	 * categories and whose search finds the stock; the stock's page offers the conditions of its
	 * condition file (ALERT_LIST.lst), and the alert it adds is listed on the settings page. A buy
	 * from the order page (下單 → 股票下單) that trades the stock at the alert's price brings the
	 * alert's notice by push.
	 */
	@Test
	public void anAlertSetFromTheAddPageIsListedAndATradeThatReachesItIsPushed() throws Exception {
		menu("MENU_I19");
		assertTrue(Screens.shown(activity), shows(AlertSettingView.class, "警示設定"));
		click(ViewIds.add_condition_btn1);
		assertTrue(Screens.shown(activity), shows(AddConditionView.class, "新增商品條件"));
		click(ViewIds.custom_list_func_btn);
		assertTrue(Screens.shown(activity), shows(AddConditionView.class, "自選一"));
		click(ViewIds.category_func_btn);
		assertTrue(Screens.shown(activity), shows(AddConditionView.class, "上市"));
		click(ViewIds.search_func_btn);
		((EditText) activity.findViewById(ViewIds.search_edittext)).setText("2330");
		click(ViewIds.search_btn);
		assertTrue(Screens.shown(activity), shows(AddConditionView.class, "台積電"));
		ListView found = (ListView) activity.findViewById(ViewIds.search_result_listview);
		found.performItemClick(found.getChildAt(0), 0, 0);
		assertTrue(Screens.shown(activity), shows(AddConditionView.class, "提醒設定新增"));
		click(ViewIds.alert_area_condition);
		ListView conditions = (ListView) activity.findViewById(ViewIds.condition_list);
		conditions.performItemClick(conditions.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(ViewIds.alert_value)).setText("590");
		click(ViewIds.alert_add_setting);
		assertTrue(Screens.shown(activity), shows(AddConditionView.class, "成交價大於等於  590元"));
		menu("MENU_I19");
		assertTrue(Screens.shown(activity), Screens.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the list's short hops
			return middle.getView() instanceof AlertSettingView && Screens.shown(activity).contains("台積電");
		}));
		// Its row's alarm opens the stock's alert page, which lists the stock's alerts (GETALERTS K=2330).
		click(ViewIds.alarm_setting_number_imgview);
		assertTrue(Screens.shown(activity), Screens.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return Screens.shown(activity).contains("大於等於  590");
		}));

		// The app's task on top, as a device lists it (Robolectric lists none): the notice is posted.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = activity.getComponentName();
		shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(top));
		// 下單 → 股票下單, the stock by its code: a buy at 595 fills at the last price, 590.
		menu("MENU_I10");
		ListView orders = ((AlertDialog) Screens.dialog()).getListView();
		for (int i = 0; i < orders.getCount(); i++)
			if (orders.getAdapter().getItem(i).equals(ACCInfo.getInstance().getMessage("STOCK_ORDER")))
				orders.performItemClick(orders.getChildAt(i), i, i);
		assertTrue(Screens.shown(activity), Screens.await(() -> activity.findViewById(ViewIds.But_Change) != null));
		click(ViewIds.But_Change);
		((EditText) Screens.dialog().findViewById(ViewIds.ET_SearchInput)).setText("2330");
		ok();
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("台積電")));
		((EditText) activity.findViewById(ViewIds.ET_Price)).setText("595");
		((EditText) activity.findViewById(ViewIds.ET_UNIT)).setText("1");
		((RadioButton) activity.findViewById(ViewIds.RB_BUY)).setChecked(true);
		((RadioButton) activity.findViewById(ViewIds.RB_PayAll)).setChecked(true); // 現股
		click(ViewIds.But_Confirm);
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("請確認下單資料")));
		ok();
		NotificationManager notices = activity.getSystemService(NotificationManager.class);
		assertTrue(Screens.shown(activity), Screens.await(() -> shadowOf(notices).getAllNotifications().stream()
				.anyMatch(notice -> String.valueOf(notice.tickerText).contains("台積電(2330) 成交 590"))));
		// A later alert's mail, pushed as the replacement pushes one: the older notice still opens its own mail.
		android.app.Notification older = shadowOf(notices).getAllNotifications().stream()
				.filter(notice -> String.valueOf(notice.tickerText).contains("台積電(2330)")).findFirst().get();
		String mail = shadowOf(older.contentIntent).getSavedIntent().getBundleExtra("BundleData").getString("MailSN");
		middle.getTlHelper().onText(middle, "=MAIL;MSG=02@@A209901010900002317@@20990101090000@@鴻海(2317) 成交 200 已達 200@@鴻海(2317) 成交 200 已達 200@@@@2317;");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(mail, shadowOf(older.contentIntent).getSavedIntent().getBundleExtra("BundleData").getString("MailSN"));
	}

	private boolean shows(String text) throws InterruptedException {
		return shows(StockAlertPage.class, text);
	}

	/** Taps row `position` of the list. */
	private void tap(int list, int position) {
		ListView rows = (ListView) activity.findViewById(list);
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** In the editor: the condition's value, its add button, then the header's 儲存, which the replacement answers. */
	private void addAndSave(String value) throws InterruptedException {
		((EditText) activity.findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_add_alert_value)).setText(value);
		click(ViewIds.androidcht_ui_stock_value_alert_panel_add_button_add);
		click(ViewIds.androidcht_layout_header_right_button);
		assertTrue(Screens.shown(activity), shows("儲存設定完成"));
		ok();
	}

	/**
	 * 公告訊息's SMS price alerts (100044), as a user sets them: 新增 lists the products offered
	 * (AFP_Code: 上市類股 → 水泥類 → 亞泥) and finds one by its code (2454); each stock's editor
	 * offers the conditions of its condition file (ALERT_LIST.lst), refuses an empty value, and
	 * saves; the page, reopened, lists both from the replacement; one is changed, one deleted.
	 */
	@Test
	public void smsAlertsAreSetForTwoStocksListedChangedAndDeleted() throws Exception {
		menu("MENU_I35");
		assertTrue(Screens.shown(activity), shows("商品〈0／30〉"));
		click(ViewIds.androidcht_layout_header_right_button);
		assertTrue(Screens.shown(activity), shows("上市類股"));
		tap(ViewIds.androidcht_ui_stock_value_alert_panel_newgroup_listview, 0);
		assertTrue(Screens.shown(activity), shows("水泥類"));
		tap(ViewIds.androidcht_ui_stock_value_alert_panel_newgroup_listview, 1);
		assertTrue(Screens.shown(activity), shows("亞泥"));
		tap(ViewIds.androidcht_ui_stock_value_alert_panel_newgroup_listview, 1);
		assertTrue(Screens.shown(activity), shows("1102 亞泥"));
		click(ViewIds.androidcht_ui_stock_value_alert_panel_add_button_add);
		assertTrue(Screens.shown(activity), shows("請輸入警示數值"));
		ok();
		addAndSave("45");
		click(ViewIds.androidcht_layout_header_left_button);
		assertTrue(Screens.shown(activity), shows("商品〈1／30〉"));

		click(ViewIds.androidcht_layout_header_right_button);
		((EditText) activity.findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_newgroup_search_item)).setText("2454");
		click(ViewIds.androidcht_ui_stock_value_alert_panel_newgroup_search_button);
		assertTrue(Screens.shown(activity), shows("聯發科"));
		tap(ViewIds.androidcht_ui_stock_value_alert_panel_newgroup_listview, 1);
		assertTrue(Screens.shown(activity), shows("2454 聯發科"));
		click(ViewIds.androidcht_ui_stock_value_alert_panel_add_condition_value);
		tap(ViewIds.androidcht_ui_smart_choose_stock_item_listview, 1);
		assertTrue(Screens.shown(activity), shows("成交價小於等於"));
		addAndSave("880");

		menu("MENU_I35");
		assertTrue(Screens.shown(activity), shows("商品〈2／30〉"));
		// 亞泥's 編輯 opens its stored condition; a second one is added and saved.
		List<Button> buttons = new ArrayList<>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		buttons.stream().filter(button -> button.getText().toString().equals("編輯")).findFirst().get().performClick();
		assertTrue(Screens.shown(activity), shows("成交價大於等於45元"));
		click(ViewIds.androidcht_ui_stock_value_alert_panel_add_condition_value);
		tap(ViewIds.androidcht_ui_smart_choose_stock_item_listview, 1);
		addAndSave("40");
		click(ViewIds.androidcht_layout_header_left_button);
		assertTrue(Screens.shown(activity), shows("條件〈3／100〉"));
		// 聯發科 checked and deleted.
		List<CheckBox> boxes = new ArrayList<>();
		find(activity.getWindow().getDecorView(), CheckBox.class, boxes);
		boxes.get(1).setChecked(true);
		click(ViewIds.androidcht_ui_stiock_value_alert_delete_button);
		assertTrue(Screens.shown(activity), shows("確認刪除聯發科"));
		ok();
		assertTrue(Screens.shown(activity), shows("商品〈1／30〉") && !Screens.shown(activity).contains("聯發科"));
	}
}
