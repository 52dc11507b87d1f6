/*
 * Supplies the SSO login page address and hands the code returned by that page to the controller's
 * authorizer.
 */
package com.drateto.login;

import com.drateto.auth.NetUtils;

class SsoLoginBridge implements LoginPageSource {
    final LoginController controller;
    SsoLoginBridge(LoginController parent) {
        controller = parent;
    }
    @Override
    public String getUrl() {
        // The return address, with the authorizer's request parameters and "&w=Y" appended, is
        // URL-encoded as one value so its separators are not read as part of the outer query.
        return "http://portal.example/apb/sso/auth.php?clienttype=mobile&rurl="
         + NetUtils.urlEncode("http://portal.example/APB/s2.asp" + controller.authorizer.buildRequestParams(null) + "&w=Y");
    }
    @Override
    public void setResult(String ssoCode) {controller.authorizer.receiveAuthInfo("QMA", ssoCode, null, "WEB");
    }
}
