// Stand-in for the GCM client library (com.google.android.gcm, a ProGuard-renamed gcm.jar), which no registry
// serves; used by com/melnorex and com/tcc GCMIntentService, utility/OrderHelper, utility/PushNotificationReceiver.
// The renamed internal register call: a(context, senderIds...) asks the framework for a registration id,
// b(context) asks it to drop the id.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class a {
    private a() {
    }

    public static void a(Context context, String... senderIds) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage(GCMRegistrar.GSF_PACKAGE);
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        intent.putExtra("sender", String.join(",", senderIds));
        context.startService(intent);
    }

    static void b(Context context) {
        Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
        intent.setPackage(GCMRegistrar.GSF_PACKAGE);
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        context.startService(intent);
    }
}
