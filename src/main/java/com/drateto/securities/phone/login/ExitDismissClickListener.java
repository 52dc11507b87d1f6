/*
 * Exit click handler that, unlike the other exit handlers, closes the login dialog only when mode
 * is 0 and the account is already logged in.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ExitDismissClickListener implements View.OnClickListener {
   final LoginDialogHelper helper;

   ExitDismissClickListener(LoginDialogHelper helper) {
      this.helper = helper;
   }

   @Override
   public void onClick(View view) {
      if(this.helper.loginMode == 0) {
         // Not logged in: the LOGIN_EXIT prompt appears and the login dialog stays open behind it.
         // Other modes also leave it open.
         if(!this.helper.accInfo.isLoggedIn()) {
            this.helper.loginHelper.showMessageDialog("DIALOG_EXIT", this.helper.accInfo.getMessage("LOGIN_EXIT"));
         } else {
            this.helper.onLoginSuccess();
            if(this.helper.loginDialog != null) {
               this.helper.loginDialog.dismiss();
            }
         }
      }

   }
}
