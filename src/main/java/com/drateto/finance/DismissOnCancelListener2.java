package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Cancel handler that only dismisses the dialog it belongs to.
 */
class DismissOnCancelListener2
  implements DialogInterface.OnCancelListener
{
  final BranchLocatorPage page;

  DismissOnCancelListener2(BranchLocatorPage page)
  {
    this.page = page;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    dialog.dismiss();
  }
}
