/*
 * Launches the app's start activity against local test servers and checks the first screens. First
 * comes the rule page, whose texts must read on their backgrounds. After agreeing, the login
 * controller must open with the menu settings loaded and a login dialog shown. The settings and
 * sockets are static, so they are cleared before the servers start, and the @After stops the
 * servers. buttonWithText searches the window's view tree depth-first for a button whose text
 * equals the given string.
 */
package com.melnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drateto.finance.FoRuleView;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.login.LoginController;
import com.drateto.utility.DratetoApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class MyDratetoTest {

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void startShowsTheFoRuleAndGoesOnToTheStartUpFlow() throws Exception {
		MiddleController.settings.clear(); // static: none of another test's settings
		ConnectionManager2.reset(); // and their sockets
		Screens.startServers();
		MyDrateto activity = Robolectric.buildActivity(MyDrateto.class).setup().get();

		// The application's core is the Middle; the next check confirms it is bound to this
		// activity.
		Middle middle = (Middle) ((DratetoApplication) activity.getApplication()).core;
		assertTrue(middle.getActivity() == activity);
		assertTrue(middle.getView() instanceof FoRuleView);
		// An empty result means no visible text falls below 2:1 contrast with what is drawn behind
		// it.
		assertEquals("", PagesTest.unreadable(activity.getWindow().getDecorView()));
		// Agreeing (已閱讀並同意, beside 離開程式) goes on to the start-up flow: server list,
		// settings files, then the broker login, whose keep-ID box reads 記住帳號.
		buttonWithText(activity.getWindow().getDecorView(), SystemMessage.getInstance().getMessage("READANDAGREE")).performClick();
		// All three must hold together: the login page, settings carrying MENU_Code, and a shown
		// dialog. The screen text is the failure message if they never do.
		boolean done = Screens.await(() -> middle.getView() instanceof LoginController
				&& MiddleController.settings.containsItem("MENU_Code") && Screens.dialog() != null);
		assertTrue(Screens.shown(activity), done);
		assertEquals("", PagesTest.unreadable(Screens.dialog().getWindow().getDecorView())); // the login dialog's title and labels
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains(com.drateto.securities.object.ACCInfo.getInstance().getMessage("LOGIN_CHECK")));
		Screens.record(activity);
	}

	private static Button buttonWithText(View view, String text) {
		// contentEquals compares the text as a CharSequence, so a styled label still matches its
		// plain string.
		if (view instanceof Button && text.contentEquals(((Button) view).getText()))
			return (Button) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = buttonWithText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		// null when no button under this view has the text.
		return null;
	}
}
