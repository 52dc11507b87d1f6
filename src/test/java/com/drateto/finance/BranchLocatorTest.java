/*
 * Checks the branch pages in two ways. The first test builds a bare Activity and a TestController
 * by hand, feeds securities branches through ACCInfo and bank branches through a private file,
 * fakes the device location, and reads BranchLocatorPage's arrays after refresh and after each
 * search text. The other two start the melnorex replacement with Screens.startMelnorex, log in for
 * quotes and follow taps and dialogs to a ZoneQuotePage, checking the title and URL it is given in
 * its extras; each stops Screens in finally so the next test starts fresh.
 */
package com.drateto.finance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.object.ACCInfo;
import com.melnorex.Screens;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Nearby branches: rows without a position are left out, the rest come nearest first, and the search box filters them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.drateto.utility.DratetoApplication.class)
public class BranchLocatorTest {

	@Test
	public void nearestFirstAndSearchFilter() throws Exception {
		// setup() takes the activity through create, start and resume, enough for openFileOutput
		// and the location service.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ACCInfo acc = ACCInfo.getInstance();
		acc.setSecuritiesBranchCity(new String[][] {{"TPE", "Taipei"}});
		// S2's position 0, 0 is the row to be left out, so three rows are expected: S1 and the two
		// banks.
		acc.putSecuritiesBranchInfo("TPE", new String[][] {
				{"S1", "Xinyi Sec", "Songren Rd", "02-1111", "25.0340", "121.5640"},
				{"S2", "Unmapped Sec", "Nowhere", "02-2222", "0", "0"}});
		try (OutputStream out = activity.openFileOutput("BRANCH_BANK.txt", Context.MODE_PRIVATE)) {
			// The bank file is written as a header line, then a line that opens with the city name
			// given to setSecuritiesBranchCity and holds $-separated branches whose fields are
			// separated by ; in the same order as the securities rows: id, name, address, phone,
			// latitude, longitude.
			out.write(("header\nTaipei$B1;Far Bank;Tamsui;02-3333;25.1690;121.4450$B2;Mid Bank;Zhongshan;02-4444;25.0520;121.5200\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// From this point S1 is roughly 0.18 km away, Mid Bank about 5 km and Far Bank about 19
		// km, which sets the expected order and keeps the first distance under 1.0.
		here.setLatitude(25.0330);
		here.setLongitude(121.5654);
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Each provider is enabled with the same last known fix, so the page gets the same
		// position whichever provider it asks.
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).setLastKnownLocation(provider, here);
		}

		TestController middle = new TestController(activity);
		middle.networkHandle = new NetworkHandle(middle);
		BranchLocatorPage page = new BranchLocatorPage(middle, null);
		middle.currentView = page;
		page.refresh();

		assertEquals(3, page.nearestBranches.length);
		assertArrayEquals(new String[] {"Xinyi Sec", "Mid Bank", "Far Bank"},
				new String[] {page.nearestBranches[0][1], page.nearestBranches[1][1], page.nearestBranches[2][1]});
		// Field 6 holds each row's 1-based rank as text, added after the six given fields.
		assertEquals("1", page.nearestBranches[0][6]);
		assertEquals("2", page.nearestBranches[1][6]);
		assertTrue(page.nearestDistances[0] < 1.0 && page.nearestDistances[0] < page.nearestDistances[1]
				&& page.nearestDistances[1] < page.nearestDistances[2]);

		// Setting the text filters at once: Bank matches both bank names, and the distance order
		// still puts Mid Bank first.
		page.searchEdit.setText("Bank");
		assertEquals(2, page.branchItems.size());
		assertEquals("Mid Bank", ((String[]) page.branchItems.get(0))[1]);
		// Songren only appears in S1's address, so the filter reads more than the name field; the
		// empty text then brings all three rows back.
		page.searchEdit.setText("Songren");
		assertEquals(1, page.branchItems.size());
		page.searchEdit.setText("");
		assertEquals(3, page.branchItems.size());
	}

	/**
	 * The nearby page of the service URLs (100245): the settings' securities and bank branch lists
	 * of the replacement, nearest first.
	 */
	@Test
	public void theNearbyPageListsTheSecuritiesAndBankBranches() throws Exception {
		Middle middle = Screens.startMelnorex();
		try {
			assertTrue(Screens.shown(middle.getActivity()), Screens.startQuoteLogin(middle));
			Location here = new Location(LocationManager.GPS_PROVIDER);
			here.setLatitude(24.1480);
			here.setLongitude(120.6720);
			LocationManager lm = (LocationManager) middle.getActivity().getSystemService(Context.LOCATION_SERVICE);
			shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
			Screens.giveBranchServiceUrls();
			middle.onComplete(100245, middle.getView());
			// The page shows the lists when its load thread ends: at once when the lists come while it
			// waits, after its 20 s wait when they came before it began.
			java.util.function.BooleanSupplier listed = () -> middle.getView() instanceof NearbyBranchPage2
					&& Screens.shown(middle.getActivity()).matches("(?s).*台中分公司.*0.17 km.*銀行台中分行.*0.23 km.*");
			// A second await gives the case where the lists came first enough time to outlast the
			// page's wait.
			assertTrue(Screens.shown(middle.getActivity()), Screens.await(listed) || Screens.await(listed));

			// The nearest row's 帶我去, its map item and the OK open the branch's map page, whose URL
			// carries the app's version name and code (the manifest's 1.0 and 1).
			NearbyBranchPage2 page = (NearbyBranchPage2) middle.getView();
			// The adapter builds row 0's view, the nearest branch, and its click opens the first
			// dialog.
			page.branchList.getAdapter().getView(0, null, page.branchList).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(String.valueOf(middle.getView()), Screens.await(() -> middle.getView() instanceof ZoneQuotePage));
			// The regex needs j=1.0 and c=1 each between & separators; the failure message is the
			// URL itself.
			assertTrue(middle.getExtras()[1], middle.getExtras()[1].matches("https://.*&j=1\\.0&.*&c=1&.*")); // the device's ids not in clear
		} finally {
			Screens.stop();
		}
	}

	/**
	 * 線上申請's 服務據點 (the branch list, 100062, from the served branch file): a city's 看地圖 opens the
	 * map page under the city's name, without the area file its label names.
	 */
	@Test
	public void aCitysMapIsTitledWithItsName() throws Exception {
		Middle middle = Screens.startMelnorex();
		try {
			assertTrue(Screens.shown(middle.getActivity()), Screens.startQuoteLogin(middle));
			int entry = java.util.Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf("線上申請");
			// grid returns the first GridView in a depth-first walk of the window's views, taken
			// here as the menu.
			android.widget.GridView menu = grid(middle.getActivity().getWindow().getDecorView());
			menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, entry);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
			middle.getActivity().getWindow().getDecorView().findViewsWithText(found, "服務據點", android.view.View.FIND_VIEWS_WITH_TEXT);
			found.get(0).performClick();
			assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> middle.getView() instanceof BranchListPage
					&& Screens.shown(middle.getActivity()).contains("台中分公司")));
			android.widget.ListView list = ((BranchListPage) middle.getView()).listView;
			// Row 1's view is built by the adapter and clicked with position and id 1, which
			// brings up the dialog whose item 1 is 看地圖.
			list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 看地圖
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(String.valueOf(middle.getView()), Screens.await(() -> middle.getView() instanceof ZoneQuotePage));
			assertEquals("台中分公司", middle.getExtras()[0]);
			assertTrue(middle.getExtras()[1], middle.getExtras()[1].startsWith("https://"));
		} finally {
			Screens.stop();
		}
	}

	/**
	 * Walks ViewGroups depth first and returns view itself if it is a GridView, else the first
	 * GridView below it; it does not look inside a GridView and returns null when none is found. A
	 * child that yields a match is searched a second time to return it.
	 */
	private static android.widget.GridView grid(android.view.View view) {
		for (int i = 0; view instanceof android.view.ViewGroup && !(view instanceof android.widget.GridView) && i < ((android.view.ViewGroup) view).getChildCount(); i++)
			if (grid(((android.view.ViewGroup) view).getChildAt(i)) != null)
				return grid(((android.view.ViewGroup) view).getChildAt(i));
		return view instanceof android.widget.GridView ? (android.widget.GridView) view : null;
	}
}
