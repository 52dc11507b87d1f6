package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Cancel button of the map confirmation. The AlertDialog dismisses itself after the click.
 */
class BranchCallNegativeListener
  implements DialogInterface.OnClickListener
{
  final BranchCallChoiceListener choiceListener;

  BranchCallNegativeListener(BranchCallChoiceListener paramBranchCallChoiceListener)
  {
    this.choiceListener = paramBranchCallChoiceListener;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
