/*
 * Cancel button of the delete-all confirmation. It only dismisses the dialog, so the group and the
 * checked rows stay as they were.
 */
package com.drateto.finance.alert;

import android.content.DialogInterface;

class DeleteAllCancelListener implements DialogInterface.OnClickListener {
  final DeleteConditionListener parent;

  DeleteAllCancelListener(DeleteConditionListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface di, int which) {
    di.dismiss();
  }

}
