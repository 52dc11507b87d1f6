// Stand-in for the carrier single-sign-on SDK com.twm.android.ssoutil (not served by any registry); used by
// auth/AuthHandler, login/AppInitFlow, login/TccAuthListener, tcc/MyDrateto. The carrier sign-in service is
// not rebuilt: it never answers signed in by itself.
// The carrier's answer to a sign-in.
package com.twm.android.ssoutil;

public class LoginData {
    private final String retCode;
    private final String serviceStatus;
    private final String subscrId;
    private final String status;

    public LoginData(String retCode, String serviceStatus, String subscrId, String status) {
        this.retCode = retCode;
        this.serviceStatus = serviceStatus;
        this.subscrId = subscrId;
        this.status = status;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public String getSubscrId() {
        return subscrId;
    }

    public String getStatus() {
        return status;
    }
}
