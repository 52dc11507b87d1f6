/*
 * Exit click handler: in mode 0 it shows the LOGIN_EXIT prompt when not logged in, else calls
 * onLoginSuccess.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ExitCheckClickListener2 implements View.OnClickListener {
   final LoginDialogHelper helper;

   ExitCheckClickListener2(LoginDialogHelper helper) {
      this.helper = helper;
   }

   @Override
   public void onClick(View view) {
      if(this.helper.loginMode == 0) {
         if(!this.helper.accInfo.isLoggedIn()) {
            this.helper.loginHelper.showMessageDialog("DIALOG_EXIT", this.helper.accInfo.getMessage("LOGIN_EXIT"));
         } else {
            this.helper.onLoginSuccess();
         }
      }

      // Runs in every mode and after either branch, once a dialog reference exists.
      if(this.helper.loginDialog != null) {
         this.helper.loginDialog.dismiss();
      }

   }
}
