package com.drateto.finance;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.drateto.account.LoggedInStart;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.utility.DratetoApplication;
import com.melnorex.MyDrateto;
import com.melnorex.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app launched again in the same process after the menu's 離開, from the melnorex start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class RelaunchTest extends LoggedInStart {

	/** 離開 → 確定, then the brand's start again: the start-up flow (the FO rule agreed before), the broker login (A123456789/1234) and the menu, as the first launch. */
	@Test
	public void theBrokerLoginAfterTheExitReachesTheMenu() throws Exception {
		tapMenuEntry("離開");
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith(SystemMessage.getInstance().getMessage("CONFIRM_EXIST_PROGRAM")) != null));
		dialogWith(SystemMessage.getInstance().getMessage("CONFIRM_EXIST_PROGRAM")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.await(() -> activity.isFinishing()));

		activity = Robolectric.buildActivity(MyDrateto.class).setup().get();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("登入確定") != null));
		logInWithTheTestAccount("1234");
		assertTrue(Screens.shown(activity), Screens.awaitMenu(middle));
		awaitLoginsLaterStep();
	}
}
