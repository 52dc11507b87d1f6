/*
 * Each test reaches a page through atMenu, acts on it by visible text (tap) or by the first
 * EditText in the window (searchBox), and asserts on the text Screens.shown reports, which also
 * serves as the failure message. After every action the main looper is idled so that posted UI
 * work runs before the next lookup. JUnit runs the @After hook after every test, pass or fail, so
 * Screens.stop is always called.
 */
package replacement;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drateto.finance.MenuActionHandler;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's pages against the replacement servers, from the melnorex start: the category search and the headlines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class ReplacementServersTest {
	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	/** The melnorex start logged in on the quote server, at the menu key's page. */
	private static Middle atMenu(String menuKey) throws Exception {
		Middle middle = Screens.startMelnorex();
		// The login must succeed first, so a failure shows up here rather than at a later text
		// lookup.
		assertTrue(Screens.startQuoteLogin(middle));
		new MenuActionHandler().dispatchMenu(middle, menuKey, menuKey, middle.getView());
		// Runs the main looper's queued tasks so the page that the menu opens is in place before
		// the caller searches it.
		shadowOf(Looper.getMainLooper()).idle();
		return middle;
	}

	/** Clicks the first shown view with exactly the text. */
	private static void tap(Middle middle, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// A TextView matches when its text contains the search text, ignoring case, so a longer
		// label that holds it also counts.
		middle.getActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(text + " not in:\n" + Screens.shown(middle.getActivity()), !found.isEmpty());
		// Only the first match is clicked.
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static EditText searchBox(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		// The loop condition also covers views that are not groups, which fall through to null. A
		// matching subtree is searched twice, once to test it and once to return its EditText.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (searchBox(((ViewGroup) view).getChildAt(i)) != null)
				return searchBox(((ViewGroup) view).getChildAt(i));
		return null;
	}

	@Test
	public void theCategorySearchFindsAStockInTheMarketsItNames() throws Exception {
		Middle middle = atMenu("MENU_I2"); // 100004 asks QRYSTK with M=01,02,03,04
		// If the page has no EditText, searchBox returns null and this line throws a
		// NullPointerException.
		searchBox(middle.getActivity().getWindow().getDecorView()).setText("環球");
		// The button is found by its SystemMessage label, not by its id.
		tap(middle, SystemMessage.getInstance().getMessage("SEARCH"));
		// Passes once a shown name contains "環球晶", which begins with the typed "環球".
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("環球晶")));
	}

	@Test
	public void theHeadlinesListTheirNewsOnly() throws Exception {
		Middle middle = atMenu("MENU_I7");
		tap(middle, "頭條"); // T=NEWS;ST=01
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("大盤早盤震盪整理")));
		// Checked once, right after the await, so the other headline must already be absent when
		// the first one shows.
		assertTrue(Screens.shown(middle.getActivity()), !Screens.shown(middle.getActivity()).contains("鴻海上月營收公布"));
	}
}
