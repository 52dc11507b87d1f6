package com.drateto.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.webkit.WebView;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.FoRuleView;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.securities.object.UserGroup;
import com.drateto.utility.DratetoApplication;
import com.melnorex.MyDrateto;
import com.melnorex.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account tests' start: the melnorex start, logged in through the broker login dialog with
 * the test account, at the page the code opens after the login.
 */
public abstract class LoggedInStart {
	protected MyDrateto activity;
	protected Middle middle;

	/** From the brand start through the broker login dialog with the test account (accounts.txt). */
	@Before
	public void logIn() throws Exception {
		MiddleController.settings.clear(); // static: none of another test's settings
		UserGroup.clearInstance();
		ConnectionManager2.reset();
		AuthFlowManager.getInstance().setState(0);
		Screens.startServers();
		Screens.onWifi(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(MyDrateto.class).setup().get();
		middle = (Middle) ((DratetoApplication) activity.getApplication()).core;
		AuthFlowManager.getInstance().setFlowStep(0);
		// The brand's first page is the FO rule (100149); agreeing (the button beside the exit
		// button) goes on to the start flow (100045).
		assertTrue(Screens.shown(activity), middle.getView() instanceof FoRuleView);
		List<Button> buttons = new ArrayList<Button>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		for (Button button : buttons)
			if (button.getText().toString().equals(SystemMessage.getInstance().getMessage("EXIT_PROGRAM")))
				((ViewGroup) button.getParent()).getChildAt(0).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> AuthFlowManager.getInstance().getFlowStep() == 66001
				&& dialogWith("登入確定") != null));
		logInWithTheTestAccount();
		// The quote server's login follows, and the page after both: the menu (100002), the login
		// reply having no notice page, after the declaration, agreed.
		assertTrue(Screens.shown(activity), Screens.awaitMenu(middle));
		awaitLoginsLaterStep();
	}

	/**
	 * The login's later step (3 s on): the order-report subscription; its reply shows no error.
	 * Waited in real seconds, as the user's, so another test's last order press is out of the
	 * fast-click throttle's 1 s too, and a re-login comes after it.
	 */
	protected void awaitLoginsLaterStep() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		long replies = System.currentTimeMillis() + 2000;
		Screens.await(() -> System.currentTimeMillis() > replies);
		assertTrue(Screens.shown(activity), dialogWith(SystemMessage.getInstance().getMessage("VIEW_ERROR")) == null);
	}

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	protected static <T extends View> void find(View view, Class<T> type, List<T> out) {
		if (type.isInstance(view))
			out.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				find(((ViewGroup) view).getChildAt(i), type, out);
	}

	/** The menu page's entry with the name, tapped once the page has loaded. */
	protected void tapMenuEntry(String entry) {
		Screens.awaitLoaded(middle);
		dismissDialog();
		int index = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf(entry);
		List<GridView> grids = new ArrayList<GridView>();
		find(activity.getWindow().getDecorView(), GridView.class, grids);
		grids.get(0).performItemClick(grids.get(0).getAdapter().getView(index, null, grids.get(0)), index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void dismissDialog() {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				dialog.dismiss();
	}

	/** The showing dialog with the text: another dialog (a pushed report, a notice) may be on top. */
	protected AlertDialog dialogWith(String text) {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			List<android.widget.TextView> texts = new ArrayList<android.widget.TextView>();
			find(dialog.getWindow().getDecorView(), android.widget.TextView.class, texts);
			for (android.widget.TextView view : texts)
				if (dialog.isShowing() && view.getText().toString().contains(text))
					return (AlertDialog) dialog;
		}
		return null;
	}

	/** Fills the broker login dialog with the test account (accounts.txt) and confirms it. */
	void logInWithTheTestAccount() {
		logInWithTheTestAccount("1234");
	}

	/** The same with the password the user has now. */
	protected void logInWithTheTestAccount(String password) {
		Screens.logIn(dialogWith("登入確定"), password);
	}

	/** The HTML the accounts detail page's web view got from the trading server, once the page shows it. */
	protected String detailPage() throws InterruptedException {
		List<WebView> pages = new ArrayList<WebView>();
		assertTrue(Screens.shown(activity), Screens.await(() -> {
			pages.clear();
			find(activity.getWindow().getDecorView(), WebView.class, pages);
			return middle.getView() instanceof AccountsDetailPage && !pages.isEmpty()
					&& shadowOf(pages.get(0)).getLastLoadDataWithBaseURL() != null;
		}));
		return shadowOf(pages.get(0)).getLastLoadDataWithBaseURL().data;
	}
}
