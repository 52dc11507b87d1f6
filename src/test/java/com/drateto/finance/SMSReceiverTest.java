package com.drateto.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.drateto.resources.StringResources;
import com.drateto.utility.DratetoApplication;
import com.drateto.utility.PushNotificationReceiverTest;
import com.melnorex.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowInstrumentation;

/** A verification SMS, while the app is in the background, brings it up for the page that waits for the code (100140). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class SMSReceiverTest {

	/** The device's SMS store, holding the messages the phone has received (newest first). */
	public static class SmsStore extends ContentProvider {
		final MatrixCursor inbox = new MatrixCursor(new String[] { "body" });

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return inbox;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			inbox.addRow(new Object[] { values.getAsString("body") });
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void verificationSmsFillsTheWaitingPagesCode() throws Exception {
		Middle middle = Screens.startMelnorex();
		middle.onComplete(100140, null);
		// The user leaves the app for the messages while the code comes.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(middle.getActivity());

		Context app = RuntimeEnvironment.getApplication();
		SmsStore store = new SmsStore();
		store.attachInfo(app, null);
		ShadowContentResolver.registerProviderInternal("sms", store);
		PushNotificationReceiverTest.deliver(app, new Intent("android.provider.Telephony.SMS_RECEIVED"));
		String sms = app.getString(StringResources.app_name) + "手機認證碼　123456";
		ContentValues values = new ContentValues();
		values.put("body", sms);
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
		shadowOf(Looper.getMainLooper()).idle();

		// The observer brings the app up with the SMS for the page that waits for it (the part it cuts out is
		// hidden by the code, so the whole text comes).
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(sms, back.getStringExtra("MobileAuthorizeCode"));
		assertEquals(app.getPackageName() + ".MyDrateto", back.getComponent().getClassName());
		// The observer looked once and stopped: a later change reaches none.
		assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(Uri.parse("content://sms/")).size());
	}
}
