/*
 * Tests the branch map screens from the logged-in state that LoggedInStart sets up, using its
 * middle and activity. The first test walks the menu to the branch list, taps a branch and picks
 * the map item in its dialog. It then checks that the started intent targets ShowBranchMap, builds
 * that activity and reads its name and phone. The second test saves a two-line map file and
 * expects two rows in both list views built from it. The click helper taps views by exact text and
 * then idles the main looper.
 */
package com.drateto.finance.secarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.account.LoggedInStart;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.melnorex.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The branch map activity, which a logged-in user's 看地圖 on a branch of 分公司地圖 opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.drateto.utility.DratetoApplication.class)
public class ShowBranchMapTest extends LoggedInStart {

	@Test
	public void aBranchsMapChoiceAfterTheLoginShowsItOnTheMap() throws Exception {
		middle.onComplete(100002, null);
		shadowOf(Looper.getMainLooper()).idle();
		List<GridView> menu = new ArrayList<GridView>();
		find(activity.getWindow().getDecorView(), GridView.class, menu);
		// The entry's position is looked up by name in the MENU_Name setting, so the test follows
		// the configured menu order.
		int entry = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf("分公司地圖");
		// performItemClick needs a row view, so the adapter builds one for that position.
		menu.get(0).performItemClick(menu.get(0).getAdapter().getView(entry, null, menu.get(0)), entry, entry);
		shadowOf(Looper.getMainLooper()).idle();
		// The page's header is the menu entry's name.
		assertEquals("分公司地圖", ((SecAreaButton) middle.getView()).getHeaderTitle().getText().toString());
		click("分公司地圖");
		click("證券分公司");
		// Screens.await rechecks the screen text until the branch appears, and a failure prints
		// that text.
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("台中分公司")));
		List<ListView> lists = new ArrayList<ListView>();
		find(activity.getWindow().getDecorView(), ListView.class, lists);
		// The last ListView found in the tree is taken as the branch list.
		ListView branches = lists.get(lists.size() - 1);
		branches.performItemClick(branches.getAdapter().getView(1, null, branches), 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 看地圖

		Intent map = shadowOf(activity).getNextStartedActivity();
		// If no activity was started, map is null and the assertion fails with the screen text
		// instead of a NullPointerException.
		assertEquals(Screens.shown(activity), ShowBranchMap.class.getName(), map == null ? null : map.getComponent().getClassName());
		// Robolectric only records the intent, so the activity is built from it here. The
		// two-second idle then runs the work it posts with a delay.
		ShowBranchMap shown = Robolectric.buildActivity(ShowBranchMap.class, map).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("台中分公司", shown.nameView.getText().toString());
		assertEquals("0423456789", shown.phoneView.getText().toString());
	}

	/** A map file without type buttons (Sec_Map_Class N) lists the branches of every line, not of the last line alone,
	 * with trading (BranchMapView) and without (BranchMapPage). */
	@Test
	public void aFlatBranchListHoldsEveryLinesBranches() {
		ValueFormatter.getInstance().saveFileBytes(activity, "TWO.txt", "N$01;North;02;Taipei;121.5;25.0\nC$02;Central;04;Taichung;120.6;24.1".getBytes());
		BranchMapView view = new BranchMapView(middle, "Branches", "TWO.txt", false, null);
		view.refresh();
		BranchMapPage page = new BranchMapPage(middle, "Branches", "TWO.txt", false, null);
		page.refresh();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, view.listView.getAdapter().getCount());
		assertEquals(2, page.branchListView.getAdapter().getCount());
	}

	private void click(String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText also matches text that only contains the target, so only TextViews
		// whose trimmed text equals it are kept.
		found.removeIf(v -> !(v instanceof TextView) || !((TextView) v).getText().toString().trim().equals(text));
		assertTrue(text + " not shown:\n" + Screens.shown(activity), !found.isEmpty());
		found.get(found.size() - 1).performClick(); // the button, below a header of the same name
		shadowOf(Looper.getMainLooper()).idle();
	}
}
