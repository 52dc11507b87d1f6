/*
 * Cancel handler for the login dialog. Mode 0 routes a logged-in account to onLoginSuccess,
 * otherwise it shows the DIALOG_EXIT prompt with LOGIN_EXIT text. Other modes do nothing.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ExitLoginCancelListener implements DialogInterface.OnCancelListener {
   final LoginDialogHelper helper;

   ExitLoginCancelListener(LoginDialogHelper helper) {
      this.helper = helper;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      if(this.helper.loginMode == 0) {
         if(this.helper.accInfo.isLoggedIn()) {
            this.helper.onLoginSuccess();
         } else {
            this.helper.loginHelper.showMessageDialog("DIALOG_EXIT", this.helper.accInfo.getMessage("LOGIN_EXIT"));
         }
      }

   }
}
