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

		Middle middle = (Middle) ((DratetoApplication) activity.getApplication()).core;
		assertTrue(middle.getActivity() == activity);
		assertTrue(middle.getView() instanceof FoRuleView);
		assertEquals("", PagesTest.unreadable(activity.getWindow().getDecorView()));
		// Agreeing (the button beside the exit button) goes on to the start-up flow: server list,
		// settings files, then the broker login.
		Button exit = exitButton(activity.getWindow().getDecorView(), SystemMessage.getInstance().getMessage("EXIT_PROGRAM"));
		((ViewGroup) exit.getParent()).getChildAt(0).performClick();
		boolean done = Screens.await(() -> middle.getView() instanceof LoginController
				&& MiddleController.settings.containsItem("MENU_Code") && Screens.dialog() != null);
		assertTrue(Screens.shown(activity), done);
		assertEquals("", PagesTest.unreadable(Screens.dialog().getWindow().getDecorView())); // the login dialog's title and labels
		Screens.record(activity);
	}

	private static Button exitButton(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText()))
			return (Button) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = exitButton(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}
}
