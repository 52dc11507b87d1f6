/*
 * Receives Google Cloud Messaging callbacks and passes each one unchanged to a single
 * PushNotificationReceiver, which handles registration, errors, deleted-message counts and retry
 * decisions. Incoming messages become notifications tied to MyDrateto as the activity class.
 */
package com.tcc;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.utility.PushNotificationReceiver;

public class GCMIntentService extends GCMBaseIntentService {
    private PushNotificationReceiver pushHelper = new PushNotificationReceiver();
    private Class<?> mainActivityClass = MyDrateto.class;
    public GCMIntentService () {
        // AppInfo.clientKey and AppInfo.clientSecret go to GCMBaseIntentService as its sender ID
        // arguments and are read when each service instance is constructed.
        super(AppInfo.clientKey, AppInfo.clientSecret);
    }

    @Override
    protected void onRegistered(Context context, String regId) {
        pushHelper.onRegistered(context, regId);
    }

    @Override
    protected void onError(Context context, String regId) {
        pushHelper.onError(context, regId);
    }

    @Override
    protected void onUnregistered(Context context, String regId){
        pushHelper.onUnregistered(context, regId);
    }

    @Override
    protected void onDeletedMessages(Context context, int errorId) {
        pushHelper.onDeletedMessages(context, errorId);
    }

    @Override
    protected void onMessage(final Context context, final Intent intent) {
        // Notifications built from incoming messages are handed MyDrateto as the activity class.
        pushHelper.showMailNotification(context, intent, mainActivityClass);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // The receiver's answer decides whether the GCM library retries after a recoverable error;
        // false means no retry.
        return pushHelper.shouldRetry(context, errorId);
    }

}
