package com.drateto.securities.phone.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.FoRuleView;
import com.drateto.finance.MenuPage;
import com.drateto.finance.Middle;
import com.drateto.finance.PagedQuoteListView;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.utility.DratetoApplication;
import com.melnorex.MyDrateto;
import com.melnorex.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The trading-server login from the melnorex start (the FO rule 100149, then the start flow
 * 100045, carrier 0) against the replacement servers: the broker login dialog sends the account to the TP server, which checks it against
 * replacement/accounts.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class TPLoginTest {

	private MyDrateto activity;
	private Middle middle;

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	/** From the brand start to the broker login dialog, with the given account typed and confirmed. */
	private void logIn(String id, String password) throws Exception {
		MiddleController.settings.clear(); // static: none of another test's settings
		UserGroup.clearInstance();
		ConnectionManager2.reset(); // and their sockets
		AuthFlowManager.getInstance().setState(0); // not logged in by another test
		Screens.startServers();
		Screens.onWifi(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(MyDrateto.class).setup().get();
		middle = (Middle) ((DratetoApplication) activity.getApplication()).core;
		AuthFlowManager.getInstance().setFlowStep(0);
		// The brand's first page is the FO rule (100149); agreeing (the button beside the exit
		// button) goes on to the start flow (100045), as the user does.
		assertTrue(Screens.shown(activity), middle.getView() instanceof FoRuleView);
		((ViewGroup) button(activity.getWindow().getDecorView(), SystemMessage.getInstance().getMessage("EXIT_PROGRAM"))
				.getParent()).getChildAt(0).performClick();
		// The start flow's end: the server list, the sockets and the settings files, then the broker
		// login dialog with the trading-server addresses fetched (state 3).
		assertTrue(Screens.shown(activity), Screens.await(() -> AuthFlowManager.getInstance().getFlowStep() == 66001
				&& TPLogin.flowState == 3 && Screens.dialog() != null));
		confirm(id, password);
	}

	/** Types the account into the broker login dialog on top and confirms it. */
	private static void confirm(String id, String password) {
		AlertDialog login = (AlertDialog) Screens.dialog();
		List<EditText> fields = new ArrayList<EditText>();
		editTexts(login.getWindow().getDecorView(), fields);
		fields.get(0).setText(id);
		fields.get(1).setText(password);
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static GridView grid(View view) {
		for (int i = 0; view instanceof ViewGroup && !(view instanceof GridView) && i < ((ViewGroup) view).getChildCount(); i++)
			if (grid(((ViewGroup) view).getChildAt(i)) != null)
				return grid(((ViewGroup) view).getChildAt(i));
		return view instanceof GridView ? (GridView) view : null;
	}

	private static Button button(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText()))
			return (Button) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static void editTexts(View view, List<EditText> out) {
		if (view instanceof EditText)
			out.add((EditText) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				editTexts(((ViewGroup) view).getChildAt(i), out);
	}

	@Test
	public void brokerLoginReachesTheTradingServerAndThePageAfterLogin() throws Exception {
		logIn("A123456789", "1234");

		// State 12 moves on to the quote server's login, whose reply opens the menu (100002): the
		// login reply has no notice page; the declaration (100181) comes first, agreed.
		assertTrue(Screens.shown(activity), Screens.awaitMenu(middle));
		// The account the TP server answered with (accounts.txt: A123456789, 王小明).
		assertEquals("A123456789", UserGroup.getInstance().getCurrentUserInfo().getID());
		assertEquals("王小明", UserGroup.getInstance().getCurrentUserInfo().getNameTest());

		// The menu, with the icons the quote server's login loaded; its 自選股 (loading 0.5 s on) syncs
		// the custom lists through the trading server (W9907) and lists them.
		GridView menu = grid(activity.getWindow().getDecorView());
		assertEquals(((String[]) MiddleController.settings.getItem("MENU_Code")).length, menu.getAdapter().getCount());
		int lists = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Code")).indexOf("MENU_I3");
		menu.performItemClick(menu.getChildAt(lists), lists, lists);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof PagedQuoteListView
				&& Screens.dialog() == null && Screens.shown(activity).contains("自選一")));
	}

	@Test
	public void reloginAfterTheAutoLogoutLogsInAgainOnTheOpenConnection() throws Exception {
		logIn("A123456789", "1234");
		assertTrue(Screens.shown(activity), Screens.awaitMenu(middle));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the login's later step, long before an auto-logout
		Object first = middle.getView();

		// The TP reconnect after the auto-logout time posts the relogin: the session is cleared and
		// the broker login dialog opens at once (state 8), with no new server list.
		middle.getNetworkHandle().reloginHandler.sendEmptyMessage(0);
		assertTrue(Screens.shown(activity), Screens.await(() -> TPLogin.flowState == 8 && Screens.dialog() != null));
		assertTrue(UserGroup.getInstance().getCurrentUserInfo() == null);
		Thread.sleep(ACCInfo.getInstance().getPreventFastClickInterval()); // a tap within it is ignored
		confirm("A123456789", "1234");

		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof MenuPage && middle.getView() != first));
		assertEquals("A123456789", UserGroup.getInstance().getCurrentUserInfo().getID());
	}

	@Test
	public void aLogoutWithinTheLoginsThreeSecondsEndsItsLaterStep() throws Exception {
		logIn("A123456789", "1234");
		assertTrue(Screens.shown(activity), Screens.awaitMenu(middle));

		// The menu's 離開, its 重新登入 (which logs out) taken before the login's later step (3 s on).
		GridView menu = grid(activity.getWindow().getDecorView());
		int exit = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf("離開");
		menu.performItemClick(menu.getAdapter().getView(exit, null, menu), exit, exit);
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("重新登入")));
		((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> UserGroup.getInstance().getCurrentUserInfo() == null));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(UserGroup.getInstance().getCurrentUserInfo() == null);
	}

	@Test
	public void wrongPasswordShowsTheServersRefusal() throws Exception {
		logIn("A123456789", "9999");

		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("帳號或密碼錯誤")));
		assertTrue(!(middle.getView() instanceof MenuPage));
	}
}
