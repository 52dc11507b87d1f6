/*
 * Listener for the map dialog's cancel button; it does nothing, and the dialog closes as its
 * buttons do by default.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class NegativeClickListener
  implements DialogInterface.OnClickListener
{
  NegativeClickListener(BranchPage page)
  {
	  this.page = page;
  }
  final BranchPage page;
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
