/*
 * Drives the app through Screens to the broker login, moves Middle to page 100047 and checks that
 * a ChargePlanView is shown. It then clicks one child of the button bar and expects a MenuTabView
 * whose screen text holds 國內決策. Last, it drops one tab's names setting, refreshes, and checks that
 * the page still shows 法人買賣. The settings are static on MiddleController, so the removed value is
 * put back in a finally block and later tests keep it.
 */
package com.drateto.finance.phone.core.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.drateto.finance.ChargePlanView;
import com.drateto.finance.Middle;
import com.drateto.finance.MenuTabView;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bottom bar of a page: a tapped button opens its BUTTON_Command page through Middle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class ButtonBarTest {

	@After
	public void stopServers() throws InterruptedException {
		// Runs after every test, passed or failed, so what Screens started does not outlive it.
		Screens.stop();
	}

	@Test
	public void aTappedButtonOpensItsPage() throws Exception {
		Middle middle = Screens.startToBrokerLogin();
		Activity activity = middle.getActivity();
		middle.onComplete(100047, middle.getView());
		// Page changes are posted to the main looper, and idling runs them before the view type is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(middle.getView() instanceof ChargePlanView);

		// BUTTON_Command=100002,100015,100133,100003,100022,100134,100135,100048: the eighth opens 100048.
		ViewGroup bar = (ViewGroup) activity.findViewById(151650322);
		bar.getChildAt(7).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(middle.getView() instanceof MenuTabView);
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("國內決策"));

		// A tab without its names setting is built empty; the other tabs stay.
		Object names = com.drateto.finance.phone.core.MiddleController.settings.getItem("MENU_I15_T2_Name");
		com.drateto.finance.phone.core.MiddleController.settings.removeKey("MENU_I15_T2_Name");
		try {
			middle.getView().refresh();
		} finally {
			com.drateto.finance.phone.core.MiddleController.settings.put("MENU_I15_T2_Name", names);
		}
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("法人買賣"));
	}
}
