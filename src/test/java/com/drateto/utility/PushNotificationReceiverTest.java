/*
 * The tests follow a pushed mail from the GCM broadcast to the page it opens. deliver() finds the
 * single manifest receiver for the broadcast and calls it; that receiver starts GCMIntentService,
 * which the tests build and run, then they wait for a notification. The notification's content
 * intent carries the mail in BundleData, and it starts the app, is sent to the running activity,
 * or brings back the paused one; each test then waits for ShowWebView and checks regionName.
 * AppOnTop makes the task list report MyDrateto on top. Screens servers are started inside the
 * tests and stopped after each one.
 */
package com.drateto.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.drateto.finance.MenuPage;
import com.drateto.finance.Middle;
import com.drateto.finance.ShowWebView;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.AppInfo;
import com.melnorex.GCMIntentService;
import com.melnorex.MyDrateto;
import com.melnorex.Screens;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class, shadows = PushNotificationReceiverTest.AppOnTop.class)
public class PushNotificationReceiverTest {

	/** The device's task list: the started app is on top (Robolectric's is empty). */
	@Implements(ActivityManager.class)
	public static class AppOnTop extends ShadowActivityManager {
		/**
		 * Whatever maxNum is, it returns one task whose top activity is MyDrateto.
		 */
		@Implementation
		protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MyDrateto.class);
			return java.util.Collections.singletonList(task);
		}
	}

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	/** Delivers a broadcast as the system does to the receivers that the manifest declares for it. */
	public static void deliver(Context app, Intent broadcast) throws ReflectiveOperationException {
		// Matching follows the broadcast's action and category; exactly one receiver must match.
		// It is built through its no-argument constructor and called on this thread.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(broadcast, 0);
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
				.onReceive(app, broadcast);
	}

	/** The GCM broadcast of a pushed mail (新功能上線, about 2330). */
	private static Intent pushedMail(Context app) {
		// The category is the app's package name; the extras are the mail fields the service turns
		// into a notification.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		push.putExtra("msgid", "2");
		push.putExtra("message", "新功能上線");
		push.putExtra("msgtype", "01");
		push.putExtra("stkid", "2330");
		push.putExtra("ctime", "20261216093000");
		push.putExtra("time", "09:30:00");
		return push;
	}

	@Test
	public void pushedMailBecomesANotificationWhoseTapOpensTheMail() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The framework's broadcast reaches the GCM library's receiver, which hands it to the app's service.
		deliver(app, pushedMail(app));
		// The receiver starts the service instead of posting a notification itself, so the next
		// started service is the one it handed the intent to.
		Intent handed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), handed.getComponent().getClassName());
		// startCommand(0, 1) runs the handed intent; the notification is awaited rather than
		// checked at once.
		ServiceController<GCMIntentService> gcm = Robolectric.buildService(GCMIntentService.class, handed).create().startCommand(0, 1);
		assertTrue(Screens.await(() -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().isEmpty()));
		gcm.destroy(); // its intent handled, the service ends its looper

		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals("新功能上線", posted.get(0).tickerText.toString());
		// A message without a login extra requires login.
		Bundle data = shadowOf(posted.get(0).contentIntent).getSavedIntent().getBundleExtra("BundleData");
		// The push had no login extra, so the tap's BundleData says MustLogin is Y.
		assertEquals("Y", data.getString("MustLogin"));

		// The tap starts the app with the mail; after the login the mail's content opens.
		MiddleController.settings.clear();
		Screens.startServers();
		// Settings are cleared and servers started first; the activity starts from the
		// notification's saved intent, as a tap would.
		MyDrateto activity = Robolectric.buildActivity(MyDrateto.class, shadowOf(posted.get(0).contentIntent).getSavedIntent())
				.setup().get();
		Middle middle = (Middle) ((DratetoApplication) activity.getApplication()).core;
		// The mail page opens only after the quote login, because the mail needs a login.
		Screens.beginQuoteLogin(middle);
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof ShowWebView));
		assertTrue(AppInfo.regionName, AppInfo.regionName.contains("新增個股診斷"));
	}

	@Test
	public void aMailThatNeedsNoLoginTappedWhileLoggedInOpensAndBackReturnsToTheMenu() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MiddleController.settings.clear();
		Screens.startServers();
		MyDrateto activity = Robolectric.buildActivity(MyDrateto.class).setup().get();
		Middle middle = (Middle) ((DratetoApplication) activity.getApplication()).core;
		// The app is logged in before the push, so the mail with login N can open straight away.
		assertTrue(Screens.shown(activity), Screens.startQuoteLogin(middle));

		// A mail whose login extra is N, pushed while the app is on screen, is posted; its tap opens it.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the ones the start started
		deliver(app, pushedMail(app).putExtra("login", "N"));
		// With the start's services cleared, the next started service is the one the receiver
		// started.
		ServiceController<GCMIntentService> gcm = Robolectric.buildService(GCMIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		assertTrue(Screens.await(() -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().isEmpty()));
		gcm.destroy();
		Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		// The tap's intent goes to the running activity through onNewIntent.
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(activity,
				shadowOf(posted.contentIntent).getSavedIntent());
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof ShowWebView));
		assertTrue(AppInfo.regionName, AppInfo.regionName.contains("新增個股診斷"));
		// Back leaves the mail for the mail centre (100098).
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof com.drateto.finance.MailCenterView));
	}

	@Test
	public void aMailPushedWhileTheAppIsInTheBackgroundIsPostedAndItsTapOpensIt() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		MiddleController.settings.clear();
		Screens.startServers();
		ActivityController<MyDrateto> started = Robolectric.buildActivity(MyDrateto.class).setup();
		Middle middle = (Middle) ((DratetoApplication) started.get().getApplication()).core;
		assertTrue(Screens.shown(started.get()), Screens.startQuoteLogin(middle));

		// The logged-in user leaves the app; a mail (您的通訊地址已更新完成) is pushed and posted.
		started.pause();
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the ones the start started
		// A different msgid, type and message keep this mail apart from any other notification,
		// and the await matches it by ticker text.
		deliver(app, pushedMail(app).putExtra("msgid", "3").putExtra("msgtype", "02").putExtra("message", "通訊地址變更"));
		ServiceController<GCMIntentService> gcm = Robolectric.buildService(GCMIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(Screens.await(() -> shadowOf(notifications).getAllNotifications().stream()
				.anyMatch(n -> "通訊地址變更".equals(String.valueOf(n.tickerText)))));
		gcm.destroy();
		// Picked by ticker text because other notifications may also be posted.
		Notification posted = shadowOf(notifications).getAllNotifications().stream()
				.filter(n -> "通訊地址變更".equals(String.valueOf(n.tickerText))).findFirst().get();

		// Its tap brings the app back with the mail open.
		started.newIntent(shadowOf(posted.contentIntent).getSavedIntent()).resume();
		// newIntent and resume bring the paused activity back with the tap's intent.
		assertTrue(Screens.shown(started.get()), Screens.await(() -> middle.getView() instanceof ShowWebView));
		assertTrue(AppInfo.regionName, AppInfo.regionName.contains("通訊地址已更新"));
	}

	@Test
	public void aPlainPersonalMessageWithoutATypeFieldIsShown() throws Exception {
		// There is no broadcast or service here; the core is used directly.
		Middle middle = Screens.startMelnorex();
		assertTrue(Screens.startQuoteLogin(middle));
		// The push server's personal message (MSG), as NetworkHandle hands it on: plain text, no type field.
		middle.getTlHelper().onText(middle, "MSG=今晚十時系統維護");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(middle.getActivity()), Screens.shown(middle.getActivity()).contains("今晚十時系統維護"));
	}
}
