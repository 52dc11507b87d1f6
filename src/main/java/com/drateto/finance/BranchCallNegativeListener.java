/*
 * Cancel-button listener for the map confirmation dialog from BranchCallChoiceListener; pressing
 * it runs no code beyond the dialog's own dismissal.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchCallNegativeListener
  implements DialogInterface.OnClickListener
{
  final BranchCallChoiceListener choiceListener;

  BranchCallNegativeListener(BranchCallChoiceListener choiceListener)
  {
    this.choiceListener = choiceListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
