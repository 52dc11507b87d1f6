package com.drateto.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.drateto.R;
import com.drateto.account.LoggedInStart;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The exit's re-login (重新登入), after the broker login from the melnorex start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class ReloginTest extends LoggedInStart {

	/**
	 * The password changed through the menu's 變更密碼 (W7004; a wrong old password is refused first), the exit's re-login opens the broker
	 * login dialog again, and the new password logs in to the menu.
	 */
	@Test
	public void theExitsReloginTakesTheNewPasswordToTheMenu() throws Exception {
		dismissDialog();
		// An old password that is not the login's is refused, and nothing is changed.
		changePassword("1111");
		assertTrue(Screens.await(() -> "舊密碼與登入密碼不符".equals(ShadowToast.getTextOfLatestToast())));
		dismissDialog();
		changePassword("1234");
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("密碼變更成功") != null));
		dismissDialog();

		middle.onComplete(100014, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		dialogWith(SystemMessage.getInstance().getMessage("CONFIRM_EXIST_PROGRAM")).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("登入確定") != null));
		logInWithTheTestAccount("5678");
		assertTrue(middle.getView() + ":\n" + Screens.shown(activity), Screens.awaitMenu(middle));
	}

	/** The menu's 變更密碼, its dialog filled with the old password and 5678 as the new one, confirmed. */
	private void changePassword(String old) throws InterruptedException {
		middle.onComplete(100002, null);
		shadowOf(Looper.getMainLooper()).idle();
		int entry = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf("變更密碼");
		List<GridView> grids = new ArrayList<GridView>();
		find(activity.getWindow().getDecorView(), GridView.class, grids);
		grids.get(0).performItemClick(grids.get(0).getAdapter().getView(entry, null, grids.get(0)), entry, entry);
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("變更登入密碼") != null));
		AlertDialog change = dialogWith("變更登入密碼");
		((EditText) change.findViewById(R.id.ET_Oldpw)).setText(old);
		((EditText) change.findViewById(R.id.ET_Newpw)).setText("5678");
		((EditText) change.findViewById(R.id.ET_Comfirmpw)).setText("5678");
		change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}
}
