/*
 * Books a US stock buy from the accounts view's sub-brokerage tab, goes back to the menu, then
 * opens the 英美股委託 grid entry and checks that its order query lists that order. The order is booked
 * first so the query has a row to match, and the grid cell is picked by the entry's position in
 * the MENU_Name setting rather than by its text.
 */
package com.drateto.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.drateto.finance.MenuPage;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.resources.ViewIds;
import com.drateto.securities.accounts.AccountHelper;
import com.drateto.securities.object.UserGroup;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menu's 英美股委託 (MENU_UKUS): the sub-brokerage account's order query that the login's GLIST row names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class UkusOrdersTest extends LoggedInStart {

	@Test
	public void theUkusEntryShowsTheSubBrokerageOrders() throws Exception {
		// a US stock bought on the sub-brokerage account, from its tab's order button
		middle.onCompleteWithData(100111, null, UserGroup.getInstance().getACO(), middle.getView());
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("委託查詢")));
		List<TextView> labels = new ArrayList<TextView>();
		find(((TabHost) activity.findViewById(ViewIds.tabhost)).getTabWidget(), TextView.class, labels);
		// anyMatch stops at the first label equal to AccountHelper.goTabName, so only that tab is
		// clicked; the assertion also fails if performClick reports no click handler.
		assertTrue(labels.stream().anyMatch(label -> label.getText().toString().equals(AccountHelper.goTabName) && label.performClick()));
		shadowOf(Looper.getMainLooper()).idle();
		List<Button> buttons = new ArrayList<Button>();
		find(activity.getWindow().getDecorView(), Button.class, buttons);
		// Hidden buttons are skipped, so a button with the same text that is off screen cannot
		// take the tap.
		assertTrue(buttons.stream().anyMatch(b -> b.isShown() && b.getText().toString().equals("複委託下單") && b.performClick()));
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("9A00-0077777")));
		((EditText) activity.findViewById(ViewIds.Order_Go_ItemEdit)).setText("MSFT");
		activity.findViewById(ViewIds.BTN_SEARCH).performClick();
		// The search fills in the product's name; price and quantity are typed only once 微軟 shows.
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("微軟")));
		((EditText) activity.findViewById(ViewIds.ET_PRICE)).setText("416");
		((EditText) activity.findViewById(ViewIds.ET_UNIT)).setText("2");
		((RadioButton) activity.findViewById(ViewIds.RB_BUY)).setChecked(true);
		activity.findViewById(ViewIds.But_Confirm).performClick();
		// The confirmation dialog is found by the product name it contains, and its positive
		// button books the order.
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("微軟") != null));
		dialogWith("微軟").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> dialogWith("委託成功") != null));
		Screens.awaitLoaded(middle);
		dismissDialog();
		// The grid is searched in the whole decor view, so the menu page must be up first.
		middle.onComplete(100002, null);
		assertTrue(Screens.await(() -> middle.getView() instanceof MenuPage));
		// the menu's entry: the GLIST row of UKUSORDER_ID, its order query
		int index = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf("英美股委託");
		List<GridView> grids = new ArrayList<GridView>();
		find(activity.getWindow().getDecorView(), GridView.class, grids);
		// The MENU_Name index serves as both the adapter position and the item id; a new item view
		// is built for the click.
		grids.get(0).performItemClick(grids.get(0).getAdapter().getView(index, null, grids.get(0)), index, index);
		String orders = detailPage();
		// (?s) lets .* cross line breaks, so a single row anywhere in the page must hold MSFT, 微軟,
		// side B, price 416, quantity 2, 0 and 委託中 in that order.
		assertTrue(orders, orders.matches("(?s).*<td>MSFT</td><td>微軟</td><td>B</td><td>416</td><td>2</td><td>0</td><td>委託中</td>.*"));
	}
}
