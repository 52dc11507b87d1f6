// Stand-in for the Samsung Pass SDK (com.samsung.android.sdk.pass), not served by any registry; used by
// utility/FingerprintAuth and utility/FingerprintIdentifyListener. It acts as a device without Samsung Pass, so
// FingerprintAuth takes the android.hardware.fingerprint path.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_AUTHENTIFICATION_FAILED = 16;
    public static final int STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS = 100;

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void startIdentify(IdentifyListener listener) {
        throw new IllegalStateException("Samsung Pass is not supported on this device");
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean passwordBackup) {
        listener.onFinished(STATUS_AUTHENTIFICATION_FAILED);
    }

    public void cancelIdentify() {
    }
}
