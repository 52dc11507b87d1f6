/*
 * Runs the helper's login with the flag fixed at construction, then dismisses the login dialog. A
 * click made while LoginDialogHelper reports a cooldown does nothing.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ConfirmLoginClickListener implements View.OnClickListener {
   final LoginDialogHelper helper;
   /**
    * Passed unchanged to performLogin on every accepted click.
    */
   final boolean loginFlag;

   ConfirmLoginClickListener(LoginDialogHelper helper, boolean loginFlag) {
      this.helper = helper;
      this.loginFlag = loginFlag;
   }

   @Override
   public void onClick(View view) {
      if (!LoginDialogHelper.isWithinCooldown()) {
         this.helper.performLogin(this.loginFlag);
         this.helper.loginDialog.dismiss();
      }

   }
}
