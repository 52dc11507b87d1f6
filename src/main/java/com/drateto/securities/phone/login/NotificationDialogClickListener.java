/*
 * On click, opens an alert titled with the MSG_NOTIFICATION text, showing LOGIN_OPEN_MSG and the
 * login helper's icon 200001. The OK button, the Cancel button and a back-cancel each get a
 * listener built around this object, which reaches the helper through its field.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.view.View;

class NotificationDialogClickListener implements View.OnClickListener {
   final LoginDialogHelper helper;

   NotificationDialogClickListener(LoginDialogHelper helper) {
      this.helper = helper;
   }

   @Override
   public void onClick(View view) {
      (new AlertDialog.Builder(this.helper.activity)).setIcon(this.helper.loginHelper.getIcon(200001)).setTitle(this.helper.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(this.helper.accInfo.getMessage("LOGIN_OPEN_MSG")).setPositiveButton(this.helper.accInfo.getMessage("OK"), new OpenLoginUrlListener(this)).setNegativeButton(this.helper.accInfo.getMessage("CANCEL"), new OkDismissListener2(this)).setOnCancelListener(new CancelDismissListener(this)).show();
   }
}
