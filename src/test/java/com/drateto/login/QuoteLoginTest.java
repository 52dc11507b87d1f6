package com.drateto.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.drateto.finance.MenuPage;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The quote-server login (LoginManager, SYSLOGIN) from the melnorex start, taken by the start-up flow
 * when the server settings name it (CBS_LOGIN), against the replacement quote server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class QuoteLoginTest {
	private Middle middle;

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void loginReplySetsUpTheMenuTheSessionTheMarketsAndTheSavedCustomLists() throws Exception {
		middle = Screens.startMelnorex();
		// Static: none of another test's icons or custom lists (on its activity).
		AppInfo.tabIcons = null;
		AppInfo.marketName = null;
		AppInfo.sessionToken = null;

		assertTrue(Screens.shown(middle.getActivity()), Screens.startQuoteLogin(middle));
		// The menu's icons, the first custom list of the settings, the reply's markets and session token.
		assertEquals(((String[]) MiddleController.settings.getItem("MENU_Code")).length, AppInfo.tabIcons.length);
		assertEquals("自選一", AppInfo.marketName);
		assertArrayEquals(new String[] {"TW", "CN", "09", "US"}, MobileInfo.getInstance().getMarketMenuCode());
		String session = AppInfo.sessionToken;
		assertNotNull(session);

		// A quote row's 加入自選 → 自選一 saves the lists on the quote server (SETSTKGRP).
		new com.drateto.finance.MenuActionHandler().dispatchMenu(middle, "MENU_I2", "MENU_I2", middle.getView());
		tap(com.drateto.finance.phone.core.object.SystemMessage.getInstance().getMessage("TW_MARKET"));
		tap("上市");
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> shownView("國泰金") != null || idled()));
		View row = shownView("國泰金");
		while (!row.isLongClickable())
			row = (View) row.getParent();
		row.performLongClick();
		PopupWindow submenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ArrayList<View> found = new ArrayList<>();
		submenu.getContentView().findViewsWithText(found, "加入自選", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		submenu.getContentView().findViewsWithText(found, "自選一", View.FIND_VIEWS_WITH_TEXT);
		View group = found.get(found.size() - 1);
		while (!group.isClickable())
			group = (View) group.getParent();
		group.performClick();
		assertTrue(Screens.await(() -> "已將國泰金加入自選一".equals(ShadowToast.getTextOfLatestToast())));
		submenu.dismiss();
		String saved = CustomListManagement.getInstance(middle).getCatalogsString();

		// The user leaves (the back key's 離開程式) and starts the app again: the login (SYSLOGIN with the
		// lists' version, which the quote server's copy bears) brings back the lists as saved.
		assertTrue(Screens.await(() -> Screens.dialog() != null
				|| !middle.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
		((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> middle.getActivity().isFinishing()));
		MiddleController.settings.put("CBS_LOGIN", new String[] {"Y"}); // the exit empties the settings; as Screens.startQuoteLogin
		org.robolectric.android.controller.ActivityController<com.melnorex.MyDrateto> again = Robolectric.buildActivity(com.melnorex.MyDrateto.class);
		Screens.onWifi(again.get());
		again.setup();
		assertTrue(Screens.shown(middle.getActivity()), Screens.awaitMenu(middle));
		assertTrue(!session.equals(AppInfo.sessionToken));
		assertEquals(saved, CustomListManagement.getInstance(middle).getCatalogsString());

		// The custom-list page (loading 0.5 s on) lists them: without a trading user the brand
		// does not sync them through the trading server.
		middle.onComplete(100015, middle.getView());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("國泰金")));
	}

	private void tap(String text) throws InterruptedException {
		assertTrue(text, Screens.await(() -> shownView(text) != null || idled()));
		shownView(text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper's clock on (the lists load after a delay); false. */
	private static boolean idled() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return false;
	}

	private View shownView(String text) {
		ArrayList<View> found = new ArrayList<>();
		middle.getActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !view.isShown() || !text.contentEquals(((android.widget.TextView) view).getText()));
		return found.isEmpty() ? null : found.get(0);
	}
}
