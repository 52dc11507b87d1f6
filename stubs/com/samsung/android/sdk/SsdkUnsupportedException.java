// Stand-in for the Samsung Pass SDK (com.samsung.android.sdk.pass), not served by any registry; used by
// utility/FingerprintAuth and utility/FingerprintIdentifyListener. It acts as a device without Samsung Pass, so
// FingerprintAuth takes the android.hardware.fingerprint path.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
