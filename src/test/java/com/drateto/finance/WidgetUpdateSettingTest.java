package com.drateto.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.object.ACCInfo;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The widget refresh settings page: what it saves is what it loads next time, and an interval out of range is refused. */
@RunWith(RobolectricTestRunner.class)
public class WidgetUpdateSettingTest {
	private TestController middle;

	@Before
	public void start() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SystemMessage.getInstance().loadFromResource("message.property");
		MiddleController.settings.load("BUTTON_Code=B1,B2,B3,B4,B5,B6\nBUTTON_Command=100002,100003,100004,100005,100006"
				.getBytes(StandardCharsets.UTF_8));
		ACCInfo.getInstance().setTPProdID("DRT");
		middle = new TestController(activity);
		middle.networkHandle = new NetworkHandle(middle);
	}

	private WidgetUpdateSettingView open() {
		WidgetUpdateSettingView page = new WidgetUpdateSettingView(middle, null);
		middle.currentView = page;
		page.refresh();
		return page;
	}

	private static EditText seconds(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = seconds(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void save(WidgetUpdateSettingView page, String text) {
		page.manualRefresh = false;
		seconds(page.getActivity().getWindow().getDecorView()).setText(text);
		page.handleTouch(400010, null, null, null);
	}

	@Test
	public void savedIntervalIsLoadedAgain() {
		WidgetUpdateSettingView page = open();
		assertTrue(page.manualRefresh);
		assertEquals("30", seconds(page.getActivity().getWindow().getDecorView()).getText().toString());

		save(page, "45");
		page = open();
		assertFalse(page.manualRefresh);
		assertEquals("45", seconds(page.getActivity().getWindow().getDecorView()).getText().toString());
	}

	@Test
	public void intervalOutOfRangeIsNotSaved() {
		save(open(), "5");
		WidgetUpdateSettingView page = open();
		assertTrue(page.manualRefresh);
		assertEquals("30", seconds(page.getActivity().getWindow().getDecorView()).getText().toString());
	}
}
