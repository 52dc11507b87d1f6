/*
 * Dialog button that only dismisses its dialog. It can be built for a page or for a
 * SwitchDialogListener; it keeps the given reference and sets the other one to null.
 */
package com.drateto.finance.alert;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
  final StockAlertPage page;
  final SwitchDialogListener owner;

  DialogDismissListener(StockAlertPage page) {
    this.page = page;
    this.owner = null;
  }

  DialogDismissListener(SwitchDialogListener owner) {
    this.page = null;
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface di, int which) {
    di.dismiss();
  }

}
