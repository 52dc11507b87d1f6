// Stand-in for the carrier single-sign-on SDK com.twm.android.ssoutil (not served by any registry); used by
// auth/AuthHandler, login/AppInitFlow, login/TccAuthListener, tcc/MyDrateto. The carrier sign-in service is
// not rebuilt: it never answers signed in by itself.
package com.twm.android.ssoutil;

public interface TWMAuthListener {
    void onComplete(LoginData data);

    void onError(int errorType, String description, Throwable throwable);

    void onLogout(int serialNumber);
}
