package com.drateto.finance.alert;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.drateto.finance.AlertSettingView;
import com.drateto.finance.Middle;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The price alert pages from the melnorex start, on the replacement quote server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class AlertSettingTest {
	private Middle middle;

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	private boolean shows(Class<?> page, String text) throws InterruptedException {
		return Screens.await(() -> page.isInstance(middle.getView()) && Screens.shown(middle.getActivity()).contains(text));
	}

	private void click(int id) {
		middle.getActivity().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * An alert set as a user sets it: the settings page (100151, built once the alerts' query is
	 * answered), its add button (100152), whose custom list and category tabs list the user's lists
	 * and the categories and whose search finds the stock; the stock's page offers the conditions of
	 * its condition file (ALERT_LIST.lst), and the alert it adds is listed on the settings page.
	 */
	@Test
	public void anAlertSetFromTheAddPageIsListed() throws Exception {
		middle = Screens.startMelnorex();
		assertTrue(Screens.shown(middle.getActivity()), Screens.startQuoteLogin(middle));
		middle.onComplete(100151, middle.getView());
		assertTrue(Screens.shown(middle.getActivity()), shows(AlertSettingView.class, "警示設定"));
		click(ViewIds.add_condition_btn1);
		assertTrue(Screens.shown(middle.getActivity()), shows(AddConditionView.class, "新增商品條件"));
		click(ViewIds.custom_list_func_btn);
		assertTrue(Screens.shown(middle.getActivity()), shows(AddConditionView.class, "自選一"));
		click(ViewIds.category_func_btn);
		assertTrue(Screens.shown(middle.getActivity()), shows(AddConditionView.class, "上市"));
		click(ViewIds.search_func_btn);
		((EditText) middle.getActivity().findViewById(ViewIds.search_edittext)).setText("2330");
		click(ViewIds.search_btn);
		assertTrue(Screens.shown(middle.getActivity()), shows(AddConditionView.class, "台積電"));
		ListView found = (ListView) middle.getActivity().findViewById(ViewIds.search_result_listview);
		found.performItemClick(found.getChildAt(0), 0, 0);
		assertTrue(Screens.shown(middle.getActivity()), shows(AddConditionView.class, "提醒設定新增"));
		click(ViewIds.alert_area_condition);
		ListView conditions = (ListView) middle.getActivity().findViewById(ViewIds.condition_list);
		conditions.performItemClick(conditions.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) middle.getActivity().findViewById(ViewIds.alert_value)).setText("600");
		click(ViewIds.alert_add_setting);
		assertTrue(Screens.shown(middle.getActivity()), shows(AddConditionView.class, "成交價大於等於  600元"));
		middle.onComplete(100151, middle.getView());
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the list's short hops
			return middle.getView() instanceof AlertSettingView && Screens.shown(middle.getActivity()).contains("台積電");
		}));
		// Its row's alarm opens the stock's alert page, which lists the stock's alerts (GETALERTS K=2330).
		click(ViewIds.alarm_setting_number_imgview);
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return Screens.shown(middle.getActivity()).contains("大於等於  600");
		}));
	}
}
