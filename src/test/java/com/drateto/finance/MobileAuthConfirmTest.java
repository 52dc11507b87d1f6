/*
 * Drives 系統設定 → 行動電話驗證 from the menu after the quote login: it types a mobile number, asks for a
 * code, types the code the running servers' query recorded for that number, sends it and confirms
 * the completion dialog. After the confirm it expects the progress view shown and a new login that
 * ends at the menu. tap clicks only views on show. After the test the servers are stopped and
 * TelPhoneStore's phoneNumber and phoneValue, which the flow may set, are set to null.
 */
package com.drateto.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.drateto.auth.TelPhoneStore;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import replacement.ReplacementServers;

/** 系統設定 → 行動電話驗證 from the melnorex start (quote-server login), to its completion's 確認. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class MobileAuthConfirmTest {
	private Middle middle;

	@After
	public void stop() throws InterruptedException {
		Screens.stop();
		TelPhoneStore.phoneNumber = TelPhoneStore.phoneValue = null;
	}

	private void tap(String text) {
		ArrayList<View> found = new ArrayList<>();
		middle.getActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// isShown is true only when the view and all its ancestors are visible, so a label present
		// in the layout but hidden is never tapped.
		found.removeIf(view -> !view.isShown());
		assertTrue(text + " not shown:\n" + Screens.shown(middle.getActivity()), !found.isEmpty());
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The completion's 確認 shows the progress and logs in again on the quote server, to the menu. */
	@Test
	public void theCompletionsConfirmGoesOnToTheLogin() throws Exception {
		middle = Screens.startMelnorex();
		assertTrue(Screens.shown(middle.getActivity()), Screens.startQuoteLogin(middle));
		// MENU_I12 with its title 系統設定 opens the settings page, with the current view as caller;
		// idle runs the posted work before the next tap.
		new MenuActionHandler().dispatchMenu(middle, "MENU_I12", "系統設定", middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		tap("行動電話驗證");
		tap(SystemMessage.getInstance().getMessage("START_MOBILE_AUTHORIZE"));
		((EditText) middle.getActivity().findViewById(ViewIds.mobile)).setText("0912345678");
		tap("取得認證碼");
		EditText code = middle.getActivity().findViewById(ViewIds.confirmCode);
		// The code field shows only after the request for a code, so the wait makes sure that
		// request has been handled before the code is typed.
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(code::isShown));
		// smsCodes is keyed by the number typed above; a different number would find no code.
		code.setText(ReplacementServers.running().query.smsCodes.get("0912345678"));
		tap("送出認證碼");
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("認證程序已完成")));
		// The progress view is looked up before the confirm, so the same view is checked after it.
		View progress = middle.getActivity().findViewById(ViewIds.progress);
		((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Checked right after the confirm, before awaitMenu, so the progress is seen while the new
		// login is still running.
		assertTrue(progress.getVisibility() == View.VISIBLE);
		assertTrue(Screens.shown(middle.getActivity()), Screens.awaitMenu(middle));
	}
}
