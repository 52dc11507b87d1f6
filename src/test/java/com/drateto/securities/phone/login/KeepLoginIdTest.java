/*
 * The test starts logged in through LoggedInStart and checks the broker login dialog's 記住帳號 box
 * across two exit re-logins. relogin() sends the exit code through the core, takes the neutral
 * button of the exit confirmation, and waits for a dialog with 登入確定. logInAs() fills and confirms
 * that dialog, waits for the menu and for the login's later step. field() and box() look the
 * dialog up again on each call, so each reads whichever login dialog is open at that moment; they
 * must be called only after relogin has opened one.
 */
package com.drateto.securities.phone.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.account.LoggedInStart;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The broker login dialog's 記住帳號 box, across the exit's re-login (重新登入). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class KeepLoginIdTest extends LoggedInStart {

	/** A login with the box ticked keeps its ID for the next dialog, ticked; one unticked keeps none. */
	@Test
	public void aTickedBoxKeepsTheIdForTheNextLogin() throws Exception {
		dismissDialog();
		relogin();
		logInAs("B223456789", true);
		relogin();
		assertEquals("B223456789", field().getText().toString());
		assertTrue(box().isChecked());
		logInAs("B223456789", false);
		relogin();
		assertEquals("", field().getText().toString());
		assertTrue(!box().isChecked());
	}

	/** The menu's 離開, its 重新登入: the broker login dialog opens again. */
	private void relogin() throws InterruptedException {
		Screens.awaitLoaded(middle);
		// Passes onComplete the code 100014 with the current view; idling the main looper lets the
		// exit confirmation appear before dialogWith looks for it.
		middle.onComplete(100014, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		// The await polls until a 登入確定 dialog exists; if it never does, the assertion message
		// lists what the screen shows.
		dialogWith(SystemMessage.getInstance().getMessage("CONFIRM_EXIST_PROGRAM")).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("登入確定") != null));
	}

	private EditText field() {
		List<EditText> fields = new ArrayList<EditText>();
		// Collects the dialog's EditText views in view order; index 0 is the ID and index 1, used
		// in logInAs, the password.
		find(dialogWith("登入確定").getWindow().getDecorView(), EditText.class, fields);
		return fields.get(0);
	}

	private CheckBox box() {
		List<CheckBox> boxes = new ArrayList<CheckBox>();
		find(dialogWith("登入確定").getWindow().getDecorView(), CheckBox.class, boxes);
		return boxes.get(0);
	}

	/**
	 * Waiting for the login's later step lets it finish before the next relogin logs out.
	 */
	private void logInAs(String id, boolean keep) throws InterruptedException {
		AlertDialog login = dialogWith("登入確定");
		field().setText(id);
		List<EditText> fields = new ArrayList<EditText>();
		find(login.getWindow().getDecorView(), EditText.class, fields);
		fields.get(1).setText("1234");
		box().setChecked(keep);
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.shown(activity), Screens.awaitMenu(middle));
		awaitLoginsLaterStep();
	}
}
