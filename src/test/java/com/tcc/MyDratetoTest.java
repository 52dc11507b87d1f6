package com.tcc;

import static org.junit.Assert.assertTrue;

import com.drateto.finance.Middle;
import com.drateto.login.LoginController;
import com.drateto.utility.DratetoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric 4.18 has no per-test package name: this brand runs on the test resource package
 * (com.melnorex's manifest), which does not declare it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class MyDratetoTest {

	@Test
	public void startReachesTheInitialisationFlowThroughTheApplicationsController() {
		MyDrateto activity = Robolectric.buildActivity(MyDrateto.class).setup().get();

		Middle middle = (Middle) ((DratetoApplication) activity.getApplication()).core;
		assertTrue(middle.getActivity() == activity);
		assertTrue(middle.getView() instanceof LoginController);
	}
}
