/*
 * Exit click handler without a mode check. It always either shows the LOGIN_EXIT prompt or calls
 * onLoginSuccess.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ExitLoginClickListener implements View.OnClickListener {
   final LoginDialogHelper helper;

   ExitLoginClickListener(LoginDialogHelper helper) {
      this.helper = helper;
   }

   @Override
   public void onClick(View view) {
      if (!this.helper.accInfo.isLoggedIn()) {
         this.helper.loginHelper.showMessageDialog("DIALOG_EXIT", this.helper.accInfo.getMessage("LOGIN_EXIT"));
      } else {
         this.helper.onLoginSuccess();
      }

      // Closes the dialog after either branch when one is set.
      if (this.helper.loginDialog != null) {
         this.helper.loginDialog.dismiss();
      }

   }
}
