/*
 * Confirm handler of the birthday check dialog: it reads the text from the view's date field,
 * trims surrounding whitespace and asks the view to delete the certificate with that value.
 */
package com.drateto.account;

import android.content.DialogInterface;

class BirthdayVerifySubmitListener implements DialogInterface.OnClickListener {
  final BirthdayVerifyConfirmListener parent;

  BirthdayVerifySubmitListener(BirthdayVerifyConfirmListener parent2) {
    parent = parent2;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    parent.parent.outer
        .deleteCertificate(parent.parent.outer.dateField
            .getText().toString().trim());
  }

}
