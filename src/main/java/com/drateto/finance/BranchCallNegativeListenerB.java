/*
 * Cancel-button listener for the call confirmation dialog from BranchCallChoiceListener; its click
 * does nothing beyond the dialog's own dismissal.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchCallNegativeListenerB
  implements DialogInterface.OnClickListener
{
  final BranchCallChoiceListener choiceListener;

  BranchCallNegativeListenerB(BranchCallChoiceListener choiceListener)
  {
    this.choiceListener = choiceListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
