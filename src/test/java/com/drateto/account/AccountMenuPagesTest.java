package com.drateto.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.drateto.finance.MenuPage;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.smart.SmartOrderPage;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pages the main menu opens after the broker login from the melnorex start, tapped in its grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class AccountMenuPagesTest extends LoggedInStart {

	private void menu(String entry) {
		dismissDialog();
		int index = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf(entry);
		List<GridView> grids = new ArrayList<GridView>();
		find(activity.getWindow().getDecorView(), GridView.class, grids);
		grids.get(0).performItemClick(grids.get(0).getAdapter().getView(index, null, grids.get(0)), index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 智慧下單 shows its web page under its menu name, with the back button to the menu. */
	@Test
	public void theSmartOrderPageHasItsTitleAndWayBack() throws Exception {
		menu("智慧下單");
		assertTrue(middle.getView() + "", middle.getView() instanceof SmartOrderPage);
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("智慧下單"));
		List<Button> buttons = new ArrayList<Button>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		for (Button button : buttons)
			if (button.getText().toString().equals(SystemMessage.getInstance().getMessage("BACK")))
				button.performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof MenuPage));
	}

	/** 帳務查詢's 證券 tab: its floating menu (the reply's TLIST entries) has no button without a word. */
	@Test
	public void theStockTabsFloatingMenuHasNoBlankButton() throws Exception {
		menu("帳務查詢");
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof AccountsView
				&& Screens.shown(activity).contains("委託查詢")));
		List<LinearLayout> layouts = new ArrayList<LinearLayout>();
		find(activity.getWindow().getDecorView(), LinearLayout.class, layouts);
		for (LinearLayout layout : layouts)
			for (int i = 0; layout.getId() == ViewIds.tabFloatingLayout && i < layout.getChildCount(); i++)
				assertTrue(Screens.shown(activity), layout.getChildAt(i).getVisibility() != View.VISIBLE
						|| ((Button) layout.getChildAt(i)).getText().length() > 0);
	}
}
