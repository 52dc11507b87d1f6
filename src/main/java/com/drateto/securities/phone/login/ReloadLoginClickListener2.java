/*
 * Calls handleCancel on the helper for each click, but only when LoginDialogHelper is not within
 * its cooldown.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ReloadLoginClickListener2 implements View.OnClickListener {
   final LoginDialogHelper helper;

   ReloadLoginClickListener2(LoginDialogHelper helper) {
      this.helper = helper;
   }

   @Override
   public void onClick(View view) {
      if(!LoginDialogHelper.isWithinCooldown()) {
         this.helper.handleCancel();
      }

   }
}
