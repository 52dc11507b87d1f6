/*
 * Receives Google Cloud Messaging callbacks through GCMBaseIntentService and forwards each one to
 * a single PushNotificationReceiver created in the constructor. Registration, unregistration,
 * error and deleted-message events pass straight through. Incoming messages become notifications
 * built with the main activity class. The base is constructed with AppInfo's client key and
 * secret.
 */
package com.melnorex;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.utility.PushNotificationReceiver;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Raw Class type; only passed to showMailNotification.
	 */
	private Class mainActivityClass = MyDrateto.class;
	private PushNotificationReceiver messageHandler;

	public GCMIntentService() {
		super(AppInfo.clientKey, AppInfo.clientSecret);

		messageHandler = new PushNotificationReceiver();
	}

	@Override
	protected void onRegistered(Context context, String regid) {
		messageHandler.onRegistered(context, regid);
	}

	@Override
	protected void onError(Context context, String regid) {
		messageHandler.onError(context, regid);
	}

	@Override
	protected void onUnregistered(Context context, String regid) {
		messageHandler.onUnregistered(context, regid);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		messageHandler.onDeletedMessages(context, total);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// Notifications are built with MyDrateto as the activity class.
		messageHandler.showMailNotification(context, intent, mainActivityClass);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// The receiver's answer is returned unchanged, so the base retries only when shouldRetry
		// says so.
		return messageHandler.shouldRetry(context, errorId);
	}
}
