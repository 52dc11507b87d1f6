/*
 * Shows the same certificate-deletion alert as BirthdayVerifyClickListener, but here OK goes to
 * DeleteCertConfirmListener built with this instance, and Cancel only closes the alert.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;

class DeleteCertClickListener2 implements View.OnClickListener {
  final PersonalAccountView2 outer;

  DeleteCertClickListener2(PersonalAccountView2 outer2) {
    outer = outer2;
  }

  @Override
  public void onClick(View v) {
    new android.app.AlertDialog.Builder(
        outer.controller.getActivity()).setTitle("行動下單憑證刪除")
        .setMessage("請確認是否要刪除此手機上的憑證?")
        .setPositiveButton(outer.accInfo.getMessage("OK"),
            new DeleteCertConfirmListener(this))
        .setNegativeButton(outer.accInfo.getMessage("CANCEL"), null)
        .show();
  }

}
