/*
 * Cancel button of the partial condition delete dialog. It only dismisses the dialog, so the group
 * keeps its children.
 */
package com.drateto.finance.alert;

import android.content.DialogInterface;

class DeleteSelectedCancelListener implements DialogInterface.OnClickListener {
  final DeleteConditionListener parent;

  DeleteSelectedCancelListener(DeleteConditionListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface di, int which) {
    di.dismiss();
  }

}
