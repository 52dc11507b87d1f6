// Stand-in for the GCM client library (com.google.android.gcm, gcm.jar), which no registry
// serves; used by com/melnorex and com/tcc GCMIntentService, utility/OrderHelper, utility/PushNotificationReceiver.
// Handles the framework's intents: REGISTRATION with registration_id -> onRegistered, with error -> onError (after
// onRecoverableError for SERVICE_NOT_AVAILABLE, a new register), with unregistered -> onUnregistered; RECEIVE ->
// onMessage, or onDeletedMessages for message_type deleted_messages.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    private final String[] senderIds;

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + String.join(",", senderIds));
        this.senderIds = senderIds;
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected void onDeletedMessages(Context context, int total) {
    }

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            String regId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            String unregistered = intent.getStringExtra("unregistered");
            if (regId != null) {
                store(context, regId);
                onRegistered(context, regId);
            } else if (unregistered != null) {
                store(context, "");
                onUnregistered(context, unregistered);
            } else if (error != null) {
                // SERVICE_NOT_AVAILABLE registers again at once here, whereas the GCM library
                // schedules the retry through an alarm with a growing backoff delay.
                if ("SERVICE_NOT_AVAILABLE".equals(error) && onRecoverableError(context, error)) {
                    GCMRegistrar.register(context, senderIds);
                } else {
                    onError(context, error);
                }
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                String total = intent.getStringExtra("total_deleted");
                onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
            } else {
                onMessage(context, intent);
            }
        }
    }

    private static void store(Context context, String regId) {
        context.getSharedPreferences(GCMRegistrar.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(GCMRegistrar.PROPERTY_REG_ID, regId).apply();
    }
}
