/*
 * Turns the CSPLogin result callback into steps of the AppInitFlow, which is reached through the
 * owning handler. The code string is matched against true, false and cancel, ignoring case.
 */
package com.drateto.login;

import com.fet.csp.android.login.CSPLogin;

class FetLoginListener implements CSPLogin.OnRCListener {

    final LoginMessageHandler3 owner;

    FetLoginListener(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void notifyRC(String code, String msisdn, String rc, String extra, boolean isFromExit)
    {
        // A true code with a null or empty number falls through to the later checks. Because it is
        // neither false nor cancel, nothing happens.
        if(code.equalsIgnoreCase("true")
                    && msisdn != null
                    && msisdn.length() > 0)
        {
            owner.appInitFlow.sendAuthRequest(msisdn);
        }
        else if(code.equalsIgnoreCase("false"))
        {
            owner.appInitFlow.state = 66001;
            owner.appInitFlow.host.showMessage(0, owner.appInitFlow.systemMessages.getMessage("CAN_NOT_GET_FET_UID"));
        }
        else if(code.equalsIgnoreCase("cancel"))
        {
            owner.appInitFlow.host.showMessage(0, "感謝您使用本系統。");
        }
    }
}
