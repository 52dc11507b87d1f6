/*
 * Drives the app through the Screens helpers: quote login, the list page where the title's menu
 * picks the second list, then the market page, whose bottom bar add asks for a code. After 2330 is
 * typed, the add page must name the stock and offer that list.
 */
package com.drateto.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 新增自選股 (100010) from the bottom bar's add and a typed code: it adds to the list the user last chose. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class AddCustomerPageTest {

	/**
	 * Runs after every test, failing ones too, so what Screens started is stopped before the next
	 * test starts.
	 */
	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void theAddPageOffersTheListLastChosen() throws Exception {
		Middle middle = Screens.startMelnorex();
		assertTrue(Screens.startQuoteLogin(middle));
		// 自選股, its title's list menu → 自選二.
		new MenuActionHandler().dispatchMenu(middle, "MENU_I3", "MENU_I3", middle.getView());
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> middle.getView() instanceof PagedQuoteListView));
		Screens.awaitLoaded(middle); // its list's data, come later, would redraw it over the next page
		// The touch opens a list dialog; idle lets it be built before its list view is read.
		middle.getView().handleTouch(400011, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		ListView lists = ((AlertDialog) Screens.dialog()).getListView();
		// Index 1 is the second list, 自選二.
		lists.performItemClick(lists.getAdapter().getView(1, null, lists), 1, 1);
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("自選二")));
		// 市場報價, the bar's add, 2330 typed.
		Screens.awaitLoaded(middle);
		new MenuActionHandler().dispatchMenu(middle, "MENU_I2", "MENU_I2", middle.getView());
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> middle.getView() instanceof ButtonList));
		ViewGroup bar = middle.getActivity().findViewById(151650322);
		// The button is found by where "100133" sits in the BUTTON_Command setting, so it follows
		// that array's order.
		bar.getChildAt(Arrays.asList((String[]) MiddleController.settings.getItem("BUTTON_Command")).indexOf("100133")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog input = (AlertDialog) Screens.dialog();
		((EditText) input.findViewById(android.R.id.custom).findFocus()).setText("2330");
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> middle.getView() instanceof AddCustomerPage
				&& Screens.shown(middle.getActivity()).contains("台積電(2330)")));
		// The list shows with its count in brackets, proving the earlier choice carried over.
		assertTrue(Screens.shown(middle.getActivity()), Screens.shown(middle.getActivity()).contains("自選二 (0)"));
	}
}
