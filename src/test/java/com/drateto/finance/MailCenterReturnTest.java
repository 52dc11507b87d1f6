/*
 * Drives the app from the melnorex start through the quote login, opens the mail centre from the
 * main menu's grid, opens the 系統維護公告 mail and checks that the back key returns to the mail centre
 * with that mail listed again. Each step waits with Screens.await, using the screen's text as the
 * failure message, before it acts on the next view, and the servers are stopped after the test.
 */
package com.drateto.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mail centre as view 100098: the menu's 訊息中心, and back from a mail opened there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class MailCenterReturnTest {

	@After
	public void stop() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void theMenusMailCentreOpensAMailAndBackReturnsToIt() throws Exception {
		Middle middle = Screens.startMelnorex();
		assertTrue(Screens.shown(middle.getActivity()), Screens.startQuoteLogin(middle));
		// The entry's index in the settings' MENU_Name array is its position in the grid, used as
		// both position and id in the click below.
		int entry = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf("訊息中心");
		GridView grid = grid(middle.getActivity().getWindow().getDecorView());
		// getView builds the entry's item view so the click passes a real child view, as a tap on
		// the grid does.
		grid.performItemClick(grid.getAdapter().getView(entry, null, grid), entry, entry);
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> middle.getView() instanceof MailCenterView
				&& Screens.shown(middle.getActivity()).contains("系統維護公告")));
		Screens.awaitLoaded(middle);
		ArrayList<View> rows = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the phrase, ignoring case; the
		// first match is taken as the mail's row.
		middle.getActivity().getWindow().getDecorView().findViewsWithText(rows, "系統維護公告", View.FIND_VIEWS_WITH_TEXT);
		ListView list = ((MailCenterView) middle.getView()).listView;
		// getPositionForView maps the row, or a view inside it, to its adapter position, and the
		// id comes from the adapter at that position, as a tap passes them.
		int position = list.getPositionForView(rows.get(0));
		list.performItemClick(rows.get(0), position, list.getItemIdAtPosition(position));
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> middle.getView() instanceof ShowWebView));
		Screens.awaitLoaded(middle);
		middle.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> middle.getView() instanceof MailCenterView
				&& Screens.shown(middle.getActivity()).contains("系統維護公告")));
	}

	/**
	 * Depth-first search for the first GridView: the view itself if it is one, else each child in
	 * order, or null when none is found; the loop condition ends at once for a view that is not a
	 * ViewGroup.
	 */
	private static GridView grid(View view) {
		if (view instanceof GridView)
			return (GridView) view;
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			GridView found = grid(((android.view.ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}
}
