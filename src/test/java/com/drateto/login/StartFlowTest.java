package com.drateto.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.utility.DratetoApplication;
import com.melnorex.MyDrateto;
import com.melnorex.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start-up flow (100045) against the replacement servers on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class StartFlowTest {

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void serverListConnectsQueryAndPushAndLoadsTheSettingsFiles() throws Exception {
		MiddleController.settings.clear(); // static: none of another test's settings
		Screens.startServers();
		MyDrateto activity = Robolectric.buildActivity(MyDrateto.class).setup().get();
		Middle middle = (Middle) ((DratetoApplication) activity.getApplication()).core;

		middle.onComplete(100045, null);
		assertTrue(middle.getView() instanceof LoginController);
		assertTrue(Screens.shown(activity), Screens.await(() -> AuthFlowManager.getInstance().getFlowStep() == 66001));

		// The s2 server list went to the network layer and both sockets are up.
		assertTrue(middle.getNetworkHandle().getServerIpCount(NetworkHandle.Server.QUERY) > 0);
		assertTrue(middle.getNetworkHandle().isAllServerConnected2());
		// The files the QUERY server handed out are the settings now (APP/Main.txt's menu).
		assertTrue(MiddleController.settings.containsItem("MENU_Code"));
		assertEquals(4, AuthFlowManager.getInstance().getState());
		// No newer version: the flow goes on to the broker login.
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.dialog() != null));
	}
}
