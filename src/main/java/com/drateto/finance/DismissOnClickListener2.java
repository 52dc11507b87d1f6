package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Click handler that dismisses the dialog, whichever button index was pressed.
 */
class DismissOnClickListener2
  implements DialogInterface.OnClickListener
{
  final BranchLocatorPage page;

  DismissOnClickListener2(BranchLocatorPage paramBranchLocatorPage)
  {
    this.page = paramBranchLocatorPage;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
