package com.drateto.finance;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.MyDrateto;
import com.melnorex.Screens;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 離開程式 from the melnorex start: the exit dialog's button ends the program (Middle.refresh). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class ExitTest {

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	/** Taps 離開程式 on the dialog that shows the text: the activity finishes. */
	private static boolean exitsFrom(Middle middle, String text) throws InterruptedException {
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains(text)));
		AlertDialog exit = (AlertDialog) Screens.dialog();
		assertTrue(SystemMessage.getInstance().getMessage("EXIT_PROGRAM").contentEquals(exit.getButton(AlertDialog.BUTTON_POSITIVE).getText()));
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return Screens.await(() -> middle.getActivity().isFinishing());
	}

	/**
	 * Not logged in, the back key on the FO rule shows the exit message (感謝您的使用). Launched
	 * again in the same process, the app starts as before.
	 */
	@Test
	public void exitProgramOnTheBackKeysExitMessageEndsTheApp() throws Exception {
		Middle middle = Screens.startMelnorex();
		middle.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(exitsFrom(middle, SystemMessage.getInstance().getMessage("THANK_USE_PROGRAM")));
		Object rule = middle.getView();
		MyDrateto again = Robolectric.buildActivity(MyDrateto.class).setup().get();
		assertTrue(middle.getActivity() == again && middle.getView() instanceof FoRuleView && middle.getView() != rule);
	}

	/** After the broker login (A123456789/1234), the declaration's 返回 asks 感謝您使用本系統。 */
	@Test
	public void exitProgramOnTheDeclarationsBackEndsTheApp() throws Exception {
		Middle middle = Screens.startToBrokerLogin();
		AlertDialog login = (AlertDialog) Screens.dialog();
		List<View> fields = login.getWindow().getDecorView().getFocusables(View.FOCUS_FORWARD);
		fields.removeIf(field -> !(field instanceof EditText));
		((EditText) fields.get(0)).setText("A123456789");
		((EditText) fields.get(1)).setText("1234");
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> middle.getView() instanceof AgreementPage));
		middle.getActivity().findViewById(ViewIds.back).performClick();
		assertTrue(exitsFrom(middle, "感謝您使用本系統。"));
	}
}
