/*
 * Runs one ordered test from the main menu after the quote login: each link entry is chosen by
 * name through choose, and its result is read from the intent the activity started, from the page
 * the local HTTP server returns for that intent's or web view's address, or from the view now
 * shown. The set-up resets ConnectionManager2 and clears the UserGroup and TPParameters instances
 * before the start, and the servers are stopped after the test. Each check must follow its own
 * choose, since choose reopens the menu and started takes the next intent off a queue. The last
 * part opens the mail centre (100081), picks 投資快訊 from the category dialog and reads a mail's
 * HTML.
 */
package com.drateto.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The menu entries that leave the app or open a served web page (閱讀原文, 投信網站, 期貨APP, 收發信件,
 * 理財講座) and the mail centre's 投資快訊 category, from the melnorex start on the settings it loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class MenuLinkEntriesTest {
	/**
	 * Set by the set-up and read by every helper; it gives the activity and the view on show.
	 */
	private Middle middle;

	@Before
	public void startAtTheMenu() throws Exception {
		// The three resets come before startMelnorex, so the start and the login run after them.
		ConnectionManager2.reset();
		UserGroup.clearInstance();
		TPParameters.clearInstance();
		middle = Screens.startMelnorex();
		assertTrue(Screens.shown(middle.getActivity()), Screens.startQuoteLogin(middle));
	}

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	/** The main menu (100002) and a tap on its entry with the name. */
	private void choose(String name) {
		Screens.awaitLoaded(middle);
		// Opening 100002 directly puts every choice on the main menu, whatever page the previous
		// entry left on show; idle then runs the posted work so the grid exists before it is
		// searched.
		middle.onComplete(100002, null);
		shadowOf(Looper.getMainLooper()).idle();
		// The name's index in the settings' MENU_Name is the grid position; indexOf gives -1 for a
		// missing name, which the next assertion stops on.
		int entry = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf(name);
		assertTrue(name + " not in the menu", entry >= 0);
		GridView grid = (GridView) find(middle.getActivity().getWindow().getDecorView(), GridView.class);
		View icon = grid.getAdapter().getView(entry, null, grid);
		// Each grid item is expected to be an ImageView with a drawable, so an entry without an
		// icon fails here.
		assertTrue(name + " has no icon", ((android.widget.ImageView) icon).getDrawable() != null);
		grid.performItemClick(icon, entry, entry);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent started() {
		// getNextStartedActivity removes the intent from Robolectric's record of started
		// activities, so each call returns the next one, or null when none is left.
		Intent intent = shadowOf(middle.getActivity()).getNextStartedActivity();
		assertTrue("nothing started", intent != null);
		return intent;
	}

	/** The page the replacement's HTTP server gives for the address. */
	private static String served(String url) throws java.io.IOException {
		// A plain HTTP GET: any status but 200 fails with the address as the message, and the body
		// is read whole and decoded as UTF-8.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		assertEquals(url, 200, c.getResponseCode());
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private void click(String text) {
		ArrayList<View> found = new ArrayList<>();
		// The first view whose text contains the phrase is clicked itself, not a clickable parent,
		// then the main looper is idled.
		middle.getActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(text + " not shown:\n" + Screens.shown(middle.getActivity()), !found.isEmpty());
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first, in child order: returns the view if it is an instance of the type, else the
	 * first match among its descendants, or null.
	 */
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void linkEntriesOpenTheirTargetsAndTheMailCentreShowsItsThirdCategory() throws Exception {
		// 閱讀原文 (MENU_ACTION_VIEW) and 投信網站 (SEC_LINKOUT_SITC) open their served pages in the browser.
		choose("閱讀原文");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Fetching the intent's address and finding the entry's name in the page shows the browser
		// was sent to that entry's own page.
		assertTrue(served(view.getDataString()).contains("閱讀原文"));
		choose("投信網站");
		view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(served(view.getDataString()).contains("投信網站"));

		// 期貨APP (SEC_CALLAPP_FUT) asks first; the host lacks the app, so its store page opens.
		choose("期貨APP");
		AlertDialog ask = (AlertDialog) Screens.dialog();
		assertTrue(Screens.shown(middle.getActivity()), Screens.shown(middle.getActivity()).contains("即將切換至期貨APP"));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The intent's whole data string must equal the store address, so the package id is
		// checked too.
		assertEquals("https://play.google.com/store/apps/details?id=com.melnorex.futures", started().getDataString());

		// 收發信件 (MENU_I21) starts the host's e-mail app.
		choose("收發信件");
		// The started intent names a component, whose package is compared; an intent without one
		// would fail with a null component.
		assertEquals("com.android.email", started().getComponent().getPackageName());

		// 理財講座 (MENU_IWEB2) opens its served page in the app.
		choose("理財講座");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof WebPageView);
		WebView web = (WebView) find(middle.getActivity().getWindow().getDecorView(), WebView.class);
		// The shadow web view records the last address it was asked to load; that address is
		// fetched over HTTP to check the served content.
		assertTrue(served(shadowOf(web).getLastLoadedUrl()).contains("理財講座"));

		// The mail centre's 投資快訊 (category 39): its mails, and a mail's content.
		Screens.awaitLoaded(middle);
		// The current view is passed as the caller of the mail centre (100081), after awaitLoaded.
		middle.onComplete(100081, middle.getView());
		// Waits until no request is in flight and the mail centre is shown, so its list holds the
		// default category's mails.
		assertTrue(Screens.await(() -> !middle.isConnected() && middle.getView() instanceof MailCenterView));
		click("系統通知");
		ListView categories = ((AlertDialog) Screens.dialog()).getListView();
		// The category's position comes from the settings' Mail_Center_Name; 2 is the third entry,
		// the category the test name refers to.
		int third = Arrays.asList((String[]) MiddleController.settings.getItem("Mail_Center_Name")).indexOf("投資快訊");
		assertEquals(2, third);
		categories.performItemClick(categories.getAdapter().getView(third, null, categories), third, third);
		// Both conditions are needed: a 投資快訊 mail shown and the 系統維護公告 mail gone proves the list
		// was replaced, not added to.
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("外資連三日買超半導體")
				&& !Screens.shown(middle.getActivity()).contains("系統維護公告")));
		ArrayList<View> rows = new ArrayList<>();
		middle.getActivity().getWindow().getDecorView().findViewsWithText(rows, "外資連三日買超半導體", View.FIND_VIEWS_WITH_TEXT);
		ListView list = ((MailCenterView) middle.getView()).listView;
		int position = list.getPositionForView(rows.get(0));
		list.performItemClick(rows.get(0), position, list.getItemIdAtPosition(position));
		assertTrue(Screens.await(() -> middle.getView() instanceof ShowWebView));
		// The mail's WebView is the first child of the parent of overlayWebView.
		WebView mail = (WebView) ((ViewGroup) ((ShowWebView) middle.getView()).overlayWebView.getParent()).getChildAt(0);
		// The null check comes first because nothing is loaded until the mail's content arrives;
		// then the loaded HTML must hold the mail's text.
		assertTrue(Screens.await(() -> shadowOf(mail).getLastLoadDataWithBaseURL() != null
				&& shadowOf(mail).getLastLoadDataWithBaseURL().data.contains("外資連續三個交易日買超")));
	}
}
