// Stand-in for the carrier sign-in SDK com.fet.csp.android.login (not served by any registry); used by
// auth/AuthHandler, auth/FetUidRcListener, login/LoginMessageHandler3, login/FetLoginListener. The carrier
// sign-in service is not rebuilt: it never answers signed in by itself.
// doAuthenticUser answers "false" (no carrier identity) through the listener.
package com.fet.csp.android.login;

import android.content.Context;

public class CSPLogin {
    public interface OnRCListener {
        void notifyRC(String result, String msisdn, String returnCode, String message, boolean useNetwork);
    }

    private final Context context;
    private OnRCListener listener;

    public CSPLogin(Context context) {
        this.context = context;
    }

    public void setRCListener(OnRCListener listener) {
        this.listener = listener;
    }

    public void doAuthenticUser(String loginId, String loginKey, String user, String password, String mode,
            String appCode, boolean useNetwork) {
        if (listener != null) {
            listener.notifyRC("false", null, "-1", "carrier sign-in service unavailable", useNetwork);
        }
    }
}
