package com.drateto.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;
import android.os.Looper;

import com.drateto.finance.MenuPage;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The quote-server login (LoginManager, SYSLOGIN) from the melnorex start, taken by the start-up flow
 * when the server settings name it (CBS_LOGIN), against the replacement quote server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class QuoteLoginTest {
	private Middle middle;

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void loginReplySetsUpTheMenuTheSessionTheMarketsAndTheSavedCustomLists() throws Exception {
		middle = Screens.startMelnorex();
		// Static: none of another test's icons or custom lists (on its activity).
		AppInfo.tabIcons = null;
		AppInfo.marketName = null;
		AppInfo.sessionToken = null;

		assertTrue(Screens.shown(middle.getActivity()), Screens.startQuoteLogin(middle));
		// The menu's icons, the first custom list of the settings, the reply's markets and session token.
		assertEquals(((String[]) MiddleController.settings.getItem("MENU_Code")).length, AppInfo.tabIcons.length);
		assertEquals("自選一", AppInfo.marketName);
		assertArrayEquals(new String[] {"TW"}, MobileInfo.getInstance().getMarketMenuCode());
		String session = AppInfo.sessionToken;
		assertNotNull(session);

		// Lists saved on the quote server (as the custom-list pages save them) come back with the next login.
		String lists = "A:2330,2317,@B:@C:@D:@E:@";
		middle.requestDataFull(null, RequestBuilder.getInstance().buildCustomListRequest(MobileInfo.getInstance().getProdId(2),
				"20260101090000", lists, ""), "STK", 100000, Server.QUERY);
		Object menu = middle.getView();
		new LoginManager(middle).init2();
		// The login's reply opens the menu anew: the declaration, agreed once, is not asked again.
		assertTrue(Screens.await(() -> !session.equals(AppInfo.sessionToken) && middle.getView() instanceof MenuPage && middle.getView() != menu));
		assertEquals("20260101090000", CustomListManagement.sysGsn);
		assertEquals(lists, CustomListManagement.getInstance(middle).getCatalogsString());

		// The custom-list page (loading 0.5 s on) lists them from the quote server: without a
		// trading user the brand does not sync them through the trading server.
		middle.onComplete(100015, middle.getView());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> Screens.shown(middle.getActivity()).contains("台積電")));
	}
}
