/*
 * Cancel listener for the map confirm dialog; it does nothing, so the dialog simply closes.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class CancelListener
  implements DialogInterface.OnCancelListener
{
  CancelListener(BranchPage page)
  {
    this.page = page;
  }

  final BranchPage page;

  @Override
  public void onCancel(DialogInterface dialog)
  {
  }
}
