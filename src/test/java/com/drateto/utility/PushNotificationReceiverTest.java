package com.drateto.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drateto.finance.phone.core.object.AppInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class PushNotificationReceiverTest {

	@Test
	public void pushedMailBecomesANotificationThatOpensTheStart() {
		Context app = RuntimeEnvironment.getApplication();
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.putExtra("msgid", "M1");
		push.putExtra("message", "2330 deal 1000 @ 600");
		push.putExtra("msgtype", "1");
		push.putExtra("stkid", "2330");
		push.putExtra("ctime", "20261216");
		push.putExtra("time", "09:30:00");

		new PushNotificationReceiver().showMailNotification(app, push, null);

		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("2330 deal 1000 @ 600", posted.get(0).tickerText.toString());
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(app.getPackageName() + ".MyDrateto", open.getComponent().getClassName());
		Bundle data = open.getBundleExtra("BundleData");
		assertEquals("M1", data.getString("MailSN"));
		assertEquals("2330", data.getString("MailCode"));
		// A message without a login extra requires login.
		assertEquals("Y", data.getString("MustLogin"));
		assertEquals("M1", AppInfo.historyNotifications.get(AppInfo.historyNotifications.size() - 1).msgID);
	}
}
