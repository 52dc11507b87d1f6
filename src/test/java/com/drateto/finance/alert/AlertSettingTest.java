package com.drateto.finance.alert;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.drateto.finance.AlertSettingView;
import com.drateto.finance.Middle;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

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
	 * The settings page (100151) is built once the alerts' query is answered; its add button opens
	 * the add page (100152), whose custom list and category tabs list the user's lists and the
	 * categories.
	 */
	@Test
	public void theAddPageListsTheCustomListsAndTheCategories() throws Exception {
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
	}
}
