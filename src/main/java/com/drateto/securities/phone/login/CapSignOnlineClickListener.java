/*
 * On click, sends a CAP_SIGN_ONLINE session request through the helper's login helper, using its
 * login config and one parameter, the account info's sign-online value.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class CapSignOnlineClickListener implements View.OnClickListener {
   final LoginDialogHelper helper;

   CapSignOnlineClickListener(LoginDialogHelper helper) {
      this.helper = helper;
   }

   @Override
   public void onClick(View view) {
      String[] params = new String[]{this.helper.accInfo.getSignOnlineParam()};
      this.helper.loginHelper.sendSessionRequest("CAP_SIGN_ONLINE", this.helper.loginConfig, params);
   }
}
