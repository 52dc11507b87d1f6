/*
 * Checks SubscriptionDetailPage.getAlertVisibility against a server clock moved to fixed instants
 * around 08:30 in GMT+8 on 2024-06-10. A date later than that day is open, and so is the day
 * itself up to 08:30. The test expects 0 (View.VISIBLE) for open dates and 4 (View.INVISIBLE) for
 * closed ones. MobileInfo is shared through getInstance, so the @After step puts the offset back
 * to 0.
 */
package com.drateto.finance.SubscriptionPrefecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.QuoteItem;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The subscription detail's apply dates: a date can still be alerted until 08:30 (Taipei, server time) on that day. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionDateRuleTest {

	/** Moves the server clock so that now is 2024-06-10 at the given time in GMT+8. */
	private static void serverNow(int hour, int minute) {
		// clear() zeroes every field, including seconds and milliseconds, so the instant falls
		// exactly on the minute given.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		c.clear();
		c.set(2024, Calendar.JUNE, 10, hour, minute, 0);
		// What is stored is an offset: the wanted instant minus the device clock now, not the
		// instant itself.
		MobileInfo.getInstance().setServerTime(c.getTimeInMillis() - System.currentTimeMillis());
	}

	@After
	public void resetClock() {
		// Resets the shared offset so later tests see the device clock.
		MobileInfo.getInstance().setServerTime(0);
	}

	@Test
	public void openUntilHalfPastEightOnTheDay() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TestController host = new TestController(activity);
		host.networkHandle = new NetworkHandle(host);
		SubscriptionDetailPage page = new SubscriptionDetailPage(host, new QuoteItem(), null);

		serverNow(8, 30);
		// At 08:30 the day itself is still open, as is any later date; the unpadded "2024/7/1" is
		// read the same way.
		assertEquals(0, page.getAlertVisibility("2024/06/10"));
		assertEquals(0, page.getAlertVisibility("2025/01/01"));
		assertEquals(0, page.getAlertVisibility("2024/7/1"));
		assertEquals(4, page.getAlertVisibility("2024/06/09"));
		assertEquals(4, page.getAlertVisibility("2023/12/31"));
		serverNow(8, 31);
		// One minute later the same day turns to 4, while the next day stays open.
		assertEquals(4, page.getAlertVisibility("2024/06/10"));
		assertEquals(0, page.getAlertVisibility("2024/06/11"));

		try {
			// A date with no slashes is expected to throw ArrayIndexOutOfBoundsException.
			page.getAlertVisibility("20240610");
			fail("a date without slashes is rejected");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}
}
