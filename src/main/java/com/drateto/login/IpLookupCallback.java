/*
 * Forwards an IP lookup result to the login controller's handler as message 20, carrying a
 * two-element string array. It then sets the authorizer state to 66001; onDone does nothing.
 */
package com.drateto.login;

final class IpLookupCallback implements NetworkResultListener {

   final LoginController loginController;

   IpLookupCallback(LoginController loginController) {
      this.loginController = loginController;
   }

   @Override
   public void onMessage(String ip, String error) {
      String string = this.loginController.systemMessage.getMessage("SERVER_NO_RETURN_ANY_IP");
      // The second element is the network-setting message when error is null, and the no-IP
      // message otherwise.
      String[] results = new String[] { ip,
         error == null ? this.loginController.systemMessage.getMessage("YOUR_NETWORK_SETTING_ERROR")
            : string };
      this.loginController.handler.sendMessage(this.loginController.handler.obtainMessage(
         20, results));
      this.loginController.authorizer.setState(66001);
   }

   @Override
   public void onDone() {
   }
}
