package com.drateto.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.resources.DrawableIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServers;

/** The push settings (系統設定 → 推播設定) from the melnorex start, on the replacement quote server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class PushMessageSettingTest {
	private Middle middle;

	/** The push items are process-wide (AlertManager): each start loads its own, as a new run of the app does. */
	@Before
	@After
	public void newRun() {
		ReflectionHelpers.setStaticField(AlertManager.class, "instance", null);
	}

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	private View shown(String text) {
		ArrayList<View> found = new ArrayList<>();
		middle.getActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !view.isShown());
		assertTrue(text + " not shown:\n" + Screens.shown(middle.getActivity()), !found.isEmpty());
		return found.get(0);
	}

	/** 系統設定 → 推播設定: the box of the item 個人訊息. */
	private CheckBox personalMessages() {
		new MenuActionHandler().dispatchMenu(middle, "MENU_I12", "系統設定", middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		shown("推播設定").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(middle.getView() instanceof PushMessageSettingPage);
		return (CheckBox) ((ViewGroup) shown("個人訊息").getParent()).getChildAt(1);
	}

	/**
	 * An item unticked and saved by the page's back button (400009): the toast tells it, the quote
	 * server gets the items on (SETPUSH: the offline push flag, off until 離線推播設定 turns it on,
	 * then the sum of 2^code of those on: 01 alone is 2), and the page shows the item unticked
	 * when opened again.
	 */
	@Test
	public void anItemUntickedAndSavedStaysUnticked() throws Exception {
		middle = Screens.startMelnorex();
		assertTrue(Screens.shown(middle.getActivity()), Screens.startQuoteLogin(middle));
		personalMessages().performClick();
		shown(SystemMessage.getInstance().getMessage("BACK")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SystemMessage.getInstance().getMessage("PUSH_MESSAGE_SETTING_COMPLETE"), ShadowToast.getTextOfLatestToast());
		Map<String, String> saved = ReflectionHelpers.getField(ReplacementServers.running().query, "pushItems");
		assertTrue(saved.toString(), Screens.await(() -> saved.containsValue("02")));
		assertEquals(DrawableIds.checkbox_off, shadowOf(personalMessages().getButtonDrawable()).getCreatedFromResId());
	}
}
