package com.tcc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.login.LoginController;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;


/**
 * Robolectric 4.18 has no per-test package name: this brand runs on the test resource package
 * (com.melnorex's manifest), which does not declare it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class MyDratetoTest {

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void startReachesTheInitialisationFlowThroughTheApplicationsController() throws Exception {
		Screens.startServers();
		// On Wi-Fi the flow asks the carrier sign-in (a stand-in that refuses); off Wi-Fi carrier 5
		// would fetch the fixed server-list address that the code names.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MyDrateto activity = Robolectric.buildActivity(MyDrateto.class).setup().get();

		Middle middle = (Middle) ((DratetoApplication) activity.getApplication()).core;
		assertTrue(middle.getActivity() == activity);
		assertTrue(middle.getView() instanceof LoginController);
		// The flow's steps are written under the brand's title: initialisation done, then the
		// carrier authorisation.
		SystemMessage messages = SystemMessage.getInstance();
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains(
				messages.getMessage("PROGRAM_INIT_COMPLETE") + "\n" + messages.getMessage("WITH_TELE_AUTH"))));
		Screens.record(activity);
	}
}
