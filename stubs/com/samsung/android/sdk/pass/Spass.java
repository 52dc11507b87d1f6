// Stand-in for the Samsung Pass SDK (com.samsung.android.sdk.pass), not served by any registry; used by
// utility/FingerprintAuth and utility/FingerprintIdentifyListener. It acts as a device without Samsung Pass, so
// FingerprintAuth takes the android.hardware.fingerprint path.
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {
    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Samsung Pass is not supported on this device");
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }
}
