package com.drateto.finance.phone.core.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.drateto.finance.ChargePlanView;
import com.drateto.finance.Middle;
import com.drateto.finance.MenuTabView;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.utility.DratetoApplication;
import com.melnorex.MyDrateto;
import com.melnorex.Screens;

import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bottom bar of a page: a tapped button opens its BUTTON_Command page through Middle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class ButtonBarTest {

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
		ConnectionManager2.reset(); // its sockets would answer the next test's start
	}

	@Test
	public void aTappedButtonOpensItsPage() throws Exception {
		MiddleController.settings.clear();
		Screens.startServers();
		MyDrateto activity = Robolectric.buildActivity(MyDrateto.class).setup().get();
		Middle middle = (Middle) ((DratetoApplication) activity.getApplication()).core;
		try (InputStream in = getClass().getResourceAsStream("/replacement/files/APP/Main.txt")) {
			MiddleController.settings.load(in.readAllBytes());
		}
		middle.onComplete(100047, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(middle.getView() instanceof ChargePlanView);

		// BUTTON_Command=100002,100003,100015,100022,100048,100081: the fifth opens 100048.
		ViewGroup bar = (ViewGroup) activity.findViewById(151650322);
		bar.getChildAt(4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(middle.getView() instanceof MenuTabView);
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("國內決策"));
	}
}
