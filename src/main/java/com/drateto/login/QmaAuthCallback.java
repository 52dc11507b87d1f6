/*
 * Supplies the page URL and result handler used by code 21 of LoginMessageHandler3. The URL nests
 * a charge address, built with AppInitFlow's query parameters, inside an SSO URL, and the page
 * result goes to receiveAuthInfo as QMA over WEB.
 */
package com.drateto.login;

class QmaAuthCallback implements LoginPageSource {

   final LoginMessageHandler3 loginMessageHandler;

   QmaAuthCallback(LoginMessageHandler3 loginMessageHandler) {
      this.loginMessageHandler = loginMessageHandler;
   }

   @Override
   public String getUrl() {
      String value = "http://auth.example/APB/s2_charge.asp"
         + this.loginMessageHandler.appInitFlow.buildQueryParams(null) + "&w=Y";

      // The inner URL is URL-encoded as a whole, so its own query string travels as the single
      // rurl value.
      value = "http://auth.example/apb/sso/auth.php?clienttype=mobile&rurl="
         + this.loginMessageHandler.appInitFlow.urlEncode(value);

      return value;
   }

   @Override
   public void setResult(String result) {
      this.loginMessageHandler.appInitFlow.receiveAuthInfo("QMA", result, null, "WEB");
   }
}
