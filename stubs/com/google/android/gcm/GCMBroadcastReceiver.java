// Stand-in for the GCM client library (com.google.android.gcm, gcm.jar), which no registry
// serves: the library's broadcast receiver, declared in the brands' manifests for the framework's c2dm RECEIVE and
// REGISTRATION broadcasts. It hands each one to the app's GCMIntentService (the package name + ".GCMIntentService"),
// which GCMBaseIntentService dispatches.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }
}
