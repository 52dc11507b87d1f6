/*
 * Negative-button handler of the birthday check dialog, which adds nothing to the dialog's own
 * dismissal.
 */
package com.drateto.account;

import android.content.DialogInterface;

class BirthdayVerifyCancelListener implements
    DialogInterface.OnClickListener {
  final BirthdayVerifyConfirmListener parent;

  BirthdayVerifyCancelListener(BirthdayVerifyConfirmListener parent2) {
    parent = parent2;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

}
