/*
 * When the dialog is cancelled in login mode 0, login state decides the outcome: onLoginSuccess if
 * logged in, else the LOGIN_EXIT exit message. Other modes ignore it.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ExitLoginCancelListener2 implements DialogInterface.OnCancelListener {
   final LoginDialogHelper helper;

   ExitLoginCancelListener2(LoginDialogHelper helper) {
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
