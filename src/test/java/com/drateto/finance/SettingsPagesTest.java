package com.drateto.finance;

import static com.melnorex.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.drateto.auth.TelPhoneStore;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServers;

/** The pages of the settings list (系統設定) from the melnorex start, on the replacement quote server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class SettingsPagesTest {
	private Middle middle;

	/**
	 * The melnorex start on the quote-server login, with a new run's push items (AlertManager is
	 * process-wide: each start adds the settings' items to it).
	 */
	@Before
	public void start() throws Exception {
		ReflectionHelpers.setStaticField(AlertManager.class, "instance", null);
		middle = Screens.startMelnorex();
		assertTrue(Screens.shown(middle.getActivity()), Screens.startQuoteLogin(middle));
	}

	@After
	public void stop() throws InterruptedException {
		Screens.stop();
		ReflectionHelpers.setStaticField(AlertManager.class, "instance", null); // none of this test's for the next
		TelPhoneStore.phoneNumber = TelPhoneStore.phoneValue = null;
	}

	private View shown(String text) {
		ArrayList<View> found = new ArrayList<>();
		middle.getActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !view.isShown());
		assertTrue(text + " not shown:\n" + Screens.shown(middle.getActivity()), !found.isEmpty());
		return found.get(0);
	}

	private void tap(String text) {
		shown(text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 系統設定 and its row with the name. */
	private void open(String row) {
		new MenuActionHandler().dispatchMenu(middle, "MENU_I12", "系統設定", middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		tap(row);
	}

	/** 系統設定 → 推播設定: the box of the item 個人訊息. */
	private CheckBox personalMessages() {
		open("推播設定");
		assertTrue(middle.getView() instanceof PushMessageSettingPage);
		return (CheckBox) ((ViewGroup) shown("個人訊息").getParent()).getChildAt(1);
	}

	/** The widgets' refresh (小工具更新設定): automatic every so many seconds, left by the back button and confirmed. */
	private void refreshWidgetsEvery(String seconds) {
		View page = middle.getActivity().getWindow().getDecorView();
		find(page, Spinner.class).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		find(page, EditText.class).setText(seconds);
		tap(SystemMessage.getInstance().getMessage("BACK"));
		((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * An automatic refresh of the widgets out of the 10 to 120 s range is refused and the page
	 * stays; one in it is saved (the toast), and the page opened again shows it.
	 */
	@Test
	public void anAutomaticWidgetRefreshIsSavedWithinItsRange() throws Exception {
		open("小工具更新設定");
		refreshWidgetsEvery("5");
		assertTrue(Screens.shown(middle.getActivity()), Screens.shown(middle.getActivity()).contains(SystemMessage.getInstance().getMessage("INPUT_WIDGET_SECOND_ERROR")));
		Screens.dialog().dismiss();
		refreshWidgetsEvery("45");
		assertEquals(SystemMessage.getInstance().getMessage("WIDGET_UPDATE_CYCLE_COMPLETE"), ShadowToast.getTextOfLatestToast());
		open("小工具更新設定");
		View page = middle.getActivity().getWindow().getDecorView();
		assertEquals(1, find(page, Spinner.class).getSelectedItemPosition());
		assertEquals("45", find(page, EditText.class).getText().toString());
	}

	/**
	 * An item unticked and saved by the page's back button (400009): the toast tells it, the quote
	 * server gets the items on (SETPUSH: the offline push flag, off until 離線推播設定 turns it on,
	 * then the sum of 2^code of those on: 01 alone is 2), and the page shows the item unticked
	 * when opened again.
	 */
	@Test
	public void aPushItemUntickedAndSavedStaysUnticked() throws Exception {
		personalMessages().performClick();
		tap(SystemMessage.getInstance().getMessage("BACK"));
		assertEquals(SystemMessage.getInstance().getMessage("PUSH_MESSAGE_SETTING_COMPLETE"), ShadowToast.getTextOfLatestToast());
		Map<String, String> saved = ReflectionHelpers.getField(ReplacementServers.running().query, "pushItems");
		assertTrue(saved.toString(), Screens.await(() -> saved.containsValue("02")));
		assertEquals(DrawableIds.checkbox_off, shadowOf(personalMessages().getButtonDrawable()).getCreatedFromResId());
	}

	/**
	 * 行動電話驗證: a number and 取得認證碼 send it a code (the replacement's SMS, read as the user
	 * reads theirs); a wrong code is refused with the server's text, the code sent stores the
	 * number and shows the completion.
	 */
	@Test
	public void aPhoneNumberIsVerifiedByTheCodeSentToIt() throws Exception {
		open("行動電話驗證");
		tap(SystemMessage.getInstance().getMessage("START_MOBILE_AUTHORIZE"));
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof MobileAuthPage);
		EditText mobile = middle.getActivity().findViewById(ViewIds.mobile);
		mobile.setText("0912345678");
		// A letter typed inside the number is refused: the letter goes, the digits stay.
		mobile.getText().insert(4, "a");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0912345678", mobile.getText().toString());
		Screens.dialog().dismiss();
		tap("取得認證碼");
		EditText code = middle.getActivity().findViewById(ViewIds.confirmCode);
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(code::isShown));
		String sent = ReplacementServers.running().query.smsCodes.get("0912345678");
		code.setText("1" + sent);
		tap("送出認證碼");
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("認證碼錯誤")));
		Screens.dialog().dismiss();
		code.setText(sent);
		code.getText().insert(2, "a"); // a letter typed inside the code is taken out, the digits stay
		assertEquals(sent, code.getText().toString());
		tap("送出認證碼");
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("認證程序已完成")));
		assertEquals("0912345678", TelPhoneStore.phoneNumber);
	}
}
