package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Click handler that dismisses the dialog, whichever button index was pressed.
 */
class DismissOnClickListener2
  implements DialogInterface.OnClickListener
{
  final BranchLocatorPage page;

  DismissOnClickListener2(BranchLocatorPage page)
  {
    this.page = page;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
