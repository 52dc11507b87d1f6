package com.drateto.finance.alert;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
  final StockAlertPage page;

  DialogDismissListener(StockAlertPage page) {
    this.page = page;
  }

  @Override
  public void onClick(DialogInterface di, int which) {
    // Only dismisses the dialog; nothing on the page changes.
    di.dismiss();
  }

}
