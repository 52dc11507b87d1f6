// Stand-in for the carrier single-sign-on SDK com.twm.android.ssoutil (not served by any registry); used by
// auth/AuthHandler, login/AppInitFlow, login/TccAuthListener, tcc/MyDrateto. The carrier sign-in service is
// not rebuilt: it never answers signed in by itself.
// getLoginData reports that the carrier's sign-in service cannot be reached.
package com.twm.android.ssoutil;

import android.app.Activity;

public class TWMAuth {
    public static final int ERROR_SERVICE_UNAVAILABLE = 1;

    public boolean DEBUG_MODE;
    private final int environment;
    private final String appId;

    public TWMAuth(int environment, String appId) {
        this.environment = environment;
        this.appId = appId;
    }

    public void getLoginData(Activity activity, TWMAuthListener listener) {
        listener.onError(ERROR_SERVICE_UNAVAILABLE, "carrier sign-in service unavailable (app " + appId + ")", null);
    }

    /** Nothing is signed in with the carrier here, so there is nothing to sign out of. */
    public void logout() {
    }
}
