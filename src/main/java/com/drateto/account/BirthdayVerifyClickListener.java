/*
 * When clicked, shows an alert asking to delete this phone's certificate. OK leads to the birthday
 * check dialog, and Cancel only closes the alert.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;

class BirthdayVerifyClickListener implements View.OnClickListener {
  final PersonalAccountView2 outer;

  BirthdayVerifyClickListener(PersonalAccountView2 outer2) {
    outer = outer2;
  }

  @Override
  public void onClick(View v) {
    // Button labels come from the accInfo message keys OK and CANCEL, and the negative button has
    // no listener.
    new android.app.AlertDialog.Builder(
        outer.controller.getActivity()).setTitle("行動下單憑證刪除")
        .setMessage("請確認是否要刪除此手機上的憑證?")
        .setPositiveButton(outer.accInfo.getMessage("OK"),
            new BirthdayVerifyConfirmListener(this))
        .setNegativeButton(outer.accInfo.getMessage("CANCEL"), null)
        .show();
  }

}
