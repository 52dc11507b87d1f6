/*
 * Cancel button of the product delete confirmation. It only dismisses the dialog, so no update is
 * sent.
 */
package com.drateto.finance.alert;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
  final DeleteSelectedListener parent;

  DeleteCancelListener(DeleteSelectedListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface di, int which) {
    di.dismiss();
  }

}
