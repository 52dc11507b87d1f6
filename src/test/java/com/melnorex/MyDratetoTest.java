package com.melnorex;

import static org.junit.Assert.assertTrue;

import com.drateto.account.LoginView;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.object.MobileInfo;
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
	public void startReachesTheBrokerLogin() throws Exception {
		Screens.startServers();
		MobileInfo.getInstance().setFoRuleComfirm(false);
		MyDrateto activity = Robolectric.buildActivity(MyDrateto.class).setup().get();

		Middle middle = (Middle) ((DratetoApplication) activity.getApplication()).core;
		assertTrue(middle.getActivity() == activity);
		assertTrue(middle.getView() instanceof LoginView);
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("券商端登入中..."));
		Screens.record(activity);
	}
}
