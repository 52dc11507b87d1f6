package com.drateto.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drateto.account.LoggedInStart;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.widget.listview.TouchInterceptorListView;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The custom lists after the broker login, kept on the trading server (W9907): stocks added from
 * the list's add button and from a quote row's submenu show with their figures, a price alert set
 * from a row's submenu brings, once a trade reaches it, its mail under the row, which opens, the
 * editor lists and removes them, and the list comes back after a re-login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class CustomListSyncTest extends LoggedInStart {

	@Test
	public void addedStocksShowAreEditedAndComeBackFromTheTradingServer() throws Exception {
		dismissDialog();
		// 自選股's add button (100133): a code, its row ticked on the add page (100010), 結束.
		choose("MENU_I3");
		shows(() -> middle.getView() instanceof PagedQuoteListView);
		tapBottomBar("100133");
		((EditText) views(Screens.dialog().getWindow().getDecorView(), EditText.class).get(0)).setText("2330");
		((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shows(() -> middle.getView() instanceof AddCustomerPage && Screens.shown(activity).contains("台積電"));
		dismissDialog();
		views(activity.getWindow().getDecorView(), CheckBox.class).get(0).performClick();
		middle.getView().handleTouch(400010, null, null, null);
		shows(() -> middle.getView() instanceof PagedQuoteListView && Screens.dialog() == null);

		// A quote row's submenu: 加入自選, then 自選一.
		choose("MENU_I2");
		tap(SystemMessage.getInstance().getMessage("TW_MARKET"));
		tap("上市");
		shows(() -> Screens.shown(activity).contains("國泰金"));
		View row = text(activity.getWindow().getDecorView(), "國泰金");
		while (!row.isLongClickable())
			row = (View) row.getParent();
		row.performLongClick();
		PopupWindow submenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		text(submenu.getContentView(), "加入自選").performClick();
		View group = text(submenu.getContentView(), "自選一");
		while (!group.isClickable())
			group = (View) group.getParent();
		group.performClick();
		shows(() -> org.robolectric.shadows.ShadowToast.showedToast("已將國泰金加入自選一"));
		submenu.dismiss();
		choose("MENU_I3");
		shows(() -> Screens.shown(activity).contains("590.00") && Screens.shown(activity).contains("45.60"));

		// 國泰金's row submenu: 警示設定, 成交價大於等於 45.6. A trade that reaches it brings the alert's
		// mail by push (the app on top: Robolectric lists no task), shown under the row.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = activity.getComponentName();
		shadowOf(activity.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(top));
		row = text(activity.getWindow().getDecorView(), "國泰金");
		while (!row.isLongClickable())
			row = (View) row.getParent();
		row.performLongClick();
		submenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View alert = text(submenu.getContentView(), " 警示設定 ");
		while (!alert.hasOnClickListeners())
			alert = (View) alert.getParent();
		alert.performClick();
		shows(() -> activity.findViewById(ViewIds.alert_area_condition) != null);
		activity.findViewById(ViewIds.alert_area_condition).performClick();
		ListView conditions = (ListView) activity.findViewById(ViewIds.condition_list);
		conditions.performItemClick(conditions.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(ViewIds.alert_value)).setText("45.6");
		activity.findViewById(ViewIds.alert_add_setting).performClick();
		shows(() -> Screens.shown(activity).contains("成交價大於等於  45.6"));
		replacement.ReplacementServers.running().market.book("2882", new java.math.BigDecimal("45.6"), 1);
		choose("MENU_I3");
		shows(() -> Screens.shown(activity).contains("國泰金(2882) 成交 45.6"));
		// A tap on the mail fetches its content (GETMAILDC) into 100131.
		ArrayList<View> mail = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(mail, "國泰金(2882) 成交 45.6", View.FIND_VIEWS_WITH_TEXT);
		((View) mail.get(0).getParent().getParent()).performClick();
		shows(() -> middle.getView() instanceof ShowWebView && views(activity.getWindow().getDecorView(), android.webkit.WebView.class)
				.stream().anyMatch(web -> shadowOf(web).getLastLoadDataWithBaseURL() != null
						&& shadowOf(web).getLastLoadDataWithBaseURL().data.contains("國泰金(2882) 成交 45.6")));
		choose("MENU_I3");
		shows(() -> Screens.shown(activity).contains("45.60"));

		// The editor (100125) from the list's header lists both; 台積電 ticked is removed.
		ViewGroup header = (ViewGroup) ((ViewGroup) activity.findViewById(com.drateto.R.id.top)).getChildAt(0);
		((ViewGroup) header.getChildAt(header.getChildCount() - 1)).getChildAt(0).performClick();
		shows(() -> middle.getView() instanceof CustomListEditView && !views(activity.getWindow().getDecorView(), TouchInterceptorListView.class).isEmpty());
		ListView rows = views(activity.getWindow().getDecorView(), TouchInterceptorListView.class).get(0);
		assertTrue(Screens.shown(activity), rows.getChildCount() == 2);
		views(rows.getChildAt(0), CheckBox.class).get(0).performClick();
		middle.getView().handleTouch(400002, null, null, null);
		shows(() -> middle.getView() instanceof PagedQuoteListView && Screens.shown(activity).contains("國泰金")
				&& !Screens.shown(activity).contains("台積電"));
		// The list it sends the trading server (W9907) keeps the market of each code, though the downloads came between
		// (the names' answer to the last download's query, come after the list shows, sets the markets again).
		Screens.await(() -> CustomListManagement.getInstance(middle).getSecuritiesCodes().contains("2882_01,@"));
		assertTrue(CustomListManagement.getInstance(middle).getSecuritiesCodes(), CustomListManagement.getInstance(middle).getSecuritiesCodes().contains("2882_01,@"));

		// After the auto-logout's re-login the download gives the trading server's copy.
		middle.getNetworkHandle().reloginHandler.sendEmptyMessage(0);
		shows(() -> dialogWith("登入確定") != null);
		Thread.sleep(ACCInfo.getInstance().getPreventFastClickInterval());
		logInWithTheTestAccount("1234");
		shows(() -> middle.getView() instanceof MenuPage && UserGroup.getInstance().getCurrentUserInfo() != null);
		dismissDialog();
		choose("MENU_I3");
		shows(() -> Screens.shown(activity).contains("自選一") && Screens.shown(activity).contains("國泰金")
				&& Screens.shown(activity).contains("45.60") && !Screens.shown(activity).contains("台積電"));
	}

	/**
	 * Runs the main looper's clock on (the lists load after a delay) until the check holds and the
	 * progress is gone, as the user sees it: a list's download, come later, re-reads the lists
	 * (CustomListManagement.initialize on the network thread) under the next page or check.
	 */
	private void shows(BooleanSupplier check) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!(check.getAsBoolean() && !middle.isConnected()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(middle.getView() + ":\n" + Screens.shown(activity), check.getAsBoolean() && !middle.isConnected());
	}

	private void choose(String menuKey) {
		new MenuActionHandler().dispatchMenu(middle, menuKey, menuKey, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(String text) throws InterruptedException {
		shows(() -> text(activity.getWindow().getDecorView(), text) != null);
		text(activity.getWindow().getDecorView(), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapBottomBar(String command) {
		ViewGroup bar = activity.findViewById(151650322);
		bar.getChildAt(Arrays.asList((String[]) MiddleController.settings.getItem("BUTTON_Command")).indexOf(command)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown view with just the text. */
	private static View text(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !view.isShown() || !text.contentEquals(((android.widget.TextView) view).getText()));
		return found.isEmpty() ? null : found.get(0);
	}

	private static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		find(root, type, out);
		return out;
	}
}
