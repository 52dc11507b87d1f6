/*
 * Retries the login: outside the cooldown it runs performLogin with the stored flag, then
 * dismisses the login dialog. Clicks within the cooldown are dropped.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class RetryLoginClickListener implements View.OnClickListener {
   final LoginDialogHelper helper;
   /**
    * Fixed at construction and passed to every performLogin call.
    */
   final boolean loginFlag;

   RetryLoginClickListener(LoginDialogHelper helper, boolean loginFlag) {
      this.helper = helper;
      this.loginFlag = loginFlag;
   }

   @Override
   public void onClick(View view) {
      if(!LoginDialogHelper.isWithinCooldown()) {
         this.helper.performLogin(this.loginFlag);
         this.helper.loginDialog.dismiss();
      }

   }
}
