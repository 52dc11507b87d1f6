package com.drateto.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.MenuPage;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.smart.SmartOrderPage;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pages the main menu opens after the broker login from the melnorex start, tapped in its grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class AccountMenuPagesTest extends LoggedInStart {

	/** 智慧下單 shows its web page under its menu name, with the back button to the menu. */
	@Test
	public void theSmartOrderPageHasItsTitleAndWayBack() throws Exception {
		tapMenuEntry("智慧下單");
		assertTrue(middle.getView() + "", middle.getView() instanceof SmartOrderPage);
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("智慧下單"));
		List<Button> buttons = new ArrayList<Button>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		for (Button button : buttons)
			if (button.getText().toString().equals(SystemMessage.getInstance().getMessage("BACK")))
				button.performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof MenuPage));
	}

	/** The buttons of the shown tab's floating menu, each with its word. */
	private List<Button> floatingMenu() {
		List<LinearLayout> layouts = new ArrayList<LinearLayout>();
		find(activity.getWindow().getDecorView(), LinearLayout.class, layouts);
		List<Button> buttons = new ArrayList<Button>();
		for (LinearLayout layout : layouts)
			for (int i = 0; layout.getId() == ViewIds.tabFloatingLayout && layout.isShown() && i < layout.getChildCount(); i++) {
				assertTrue(Screens.shown(activity), layout.getChildAt(i).getVisibility() != View.VISIBLE
						|| ((Button) layout.getChildAt(i)).getText().length() > 0);
				buttons.add((Button) layout.getChildAt(i));
			}
		return buttons;
	}

	private void tap(List<Button> menu, String entry) {
		for (Button button : menu)
			if (button.getText().toString().equals(entry))
				button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * 帳務查詢's floating menus, no button without a word: the 證券 tab's (the reply's TLIST and the
	 * settings' custom area) opens the area's page and queries the offerings to subscribe; the
	 * 基 金 tab's (TILIST) queries the debit account's balance.
	 */
	@Test
	public void theAccountTabsFloatingMenusDoTheirEntries() throws Exception {
		tapMenuEntry("帳務查詢");
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof AccountsView
				&& Screens.shown(activity).contains("委託查詢")));
		tap(floatingMenu(), "活動專區");
		Intent area = shadowOf(activity).getNextStartedActivity();
		assertTrue(String.valueOf(area), area != null && Intent.ACTION_VIEW.equals(area.getAction())
				&& area.getDataString().endsWith("/area/event.htm"));
		tap(floatingMenu(), "股票申購");
		String offerings = detailPage();
		assertTrue(offerings, offerings.contains("<td>6488</td><td>環球晶</td><td>480</td>") && offerings.contains("已截止"));
		Screens.awaitLoaded(middle); // the query's page: a reply come later would empty the menu
		middle.onComplete(100002, null); // the main menu again
		assertTrue(Screens.await(() -> middle.getView() instanceof MenuPage));
		tapMenuEntry("帳務查詢");
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof AccountsView));
		List<TextView> tabs = new ArrayList<TextView>();
		find(activity.getWindow().getDecorView(), TextView.class, tabs);
		for (TextView tab : tabs)
			if (tab.getText().toString().equals("基 金"))
				tab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tap(floatingMenu(), "扣款帳戶餘額");
		String balance = detailPage();
		assertTrue(balance, balance.contains("<td>9A00-0012345</td><td>5000000</td>"));
	}
}
