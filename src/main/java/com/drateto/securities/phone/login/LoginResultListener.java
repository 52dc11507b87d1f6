/*
 * Turns every login outcome into a state 12 message on the flow handler. Its obj is a two-element
 * array: ERROR plus a text on failure, or an empty marker plus null on success.
 */
package com.drateto.securities.phone.login;

import com.drateto.securities.tpparser.LoginReply;

class LoginResultListener implements LoginCallback {
    final TPLogin tpLogin;

    LoginResultListener(TPLogin tpLogin) {
        this.tpLogin = tpLogin;
    }

    @Override
    public void onResponse(LoginReply reply) {
        // A nonzero status or error code fails before loginStatus is checked.
        if ((reply.status != 0) || (reply.errorCode != 0)) {
            tpLogin.flowHandler.sendMessage(tpLogin.flowHandler.obtainMessage(12, new String[]{"ERROR", reply.errorMessage}));
        } else if ((reply.loginStatus == 0) || (reply.loginStatus == 888)) {
            tpLogin.flowHandler.sendMessage(tpLogin.flowHandler.obtainMessage(12, new String[]{"", null}));
        } else {
            tpLogin.flowHandler.sendMessage(tpLogin.flowHandler.obtainMessage(12, new String[]{"ERROR", reply.loginMessage}));
        }
    }

    @Override
    public void onTimeout(String dgt, String method) {
        // Timeouts and system-login failures ignore their arguments and report a fixed stored
        // message.
        tpLogin.flowHandler.sendMessage(tpLogin.flowHandler.obtainMessage(12, new String[]{"ERROR", tpLogin.accInfo.getMessage("ERROR_PUBLISH_TIMEOUT")}));
    }

    @Override
    public void onSysLoginFailed(String key, String header, int action, boolean initConfig) {
        tpLogin.flowHandler.sendMessage(tpLogin.flowHandler.obtainMessage(12, new String[]{"ERROR", tpLogin.accInfo.getMessage("ERROR_SYSLOGIN_FAILED2")}));
    }
}
