/*
 * Asks the user to confirm deleting the certificate stored on this phone. Only the positive button
 * gets a CertDeleteListener, which is handed this listener and so can reach the view through its
 * field; cancel just closes the dialog.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;

class CaDeleteClickListener implements View.OnClickListener {
  final PersonalAccountView accountView;
  
  CaDeleteClickListener(PersonalAccountView accountView) {
    this.accountView = accountView;
  }
  
  @Override
  public void onClick(View view) {
    (new AlertDialog.Builder(this.accountView.activity.getActivity())).setTitle("行動下單憑證刪除")
      .setMessage("請確認是否要刪除此手機上的憑證?")
      .setPositiveButton(this.accountView.accInfo.getMessage("OK"), new CertDeleteListener(this))
      .setNegativeButton(this.accountView.accInfo.getMessage("CANCEL"), null)
      .show();
  }
}
