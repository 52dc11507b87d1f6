/*
 * Opens one page from another through the hub's onComplete and then triggers the second page's
 * back. Each test checks that the hub shows the very page object that opened the second page
 * again. The first test backs out of the stock picker by touch id, and the second backs out of the
 * hot-list chooser. Each run starts through the broker login and idles the main looper after every
 * step, so the page change has happened before the check.
 */
package com.drateto.finance.phone.core.dialog;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.PageView;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's back (setListener(9, caller)) shows again the page that opened it (message 9, onNotify). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class BackToCallerTest {

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void backShowsThePageThatOpenedIt() throws Exception {
		Middle middle = Screens.startToBrokerLogin();
		Activity activity = middle.getActivity();
		middle.onComplete(100087, null); // the warrant calculator
		shadowOf(Looper.getMainLooper()).idle();
		PageView calculator = middle.getView();
		middle.onComplete(100084, calculator); // the stock picker, opened from it
		shadowOf(Looper.getMainLooper()).idle();
		// 均線多頭 is text on the picker and tells that the picker is on screen.
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("均線多頭"));

		middle.getView().handleTouch(400002, null, null, null); // the picker's back
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(calculator, middle.getView());
		String shown = Screens.shown(activity);
		// The calculator's title has to be back and the picker's text gone, so the picker's view
		// has been replaced and not merely covered.
		assertTrue(shown, shown.contains("權證試算器") && !shown.contains("均線多頭"));
	}

	@Test
	public void aPageSendingNineAsItsViewGoesBack() throws Exception {
		Middle middle = Screens.startToBrokerLogin();
		middle.onComplete(100087, null);
		shadowOf(Looper.getMainLooper()).idle();
		PageView calculator = middle.getView();
		middle.setTag("熱門");
		middle.onComplete(100065, calculator); // the hot-list chooser, whose back is onComplete(9, caller)
		shadowOf(Looper.getMainLooper()).idle();
		// Touch id 400009 is the only input; the check is just that the calculator is the current
		// page again.
		middle.getView().handleTouch(400009, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(calculator, middle.getView());
	}
}
