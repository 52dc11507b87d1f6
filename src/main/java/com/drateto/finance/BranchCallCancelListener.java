/*
 * Cancel listener for the map confirmation dialog opened by BranchCallChoiceListener; it keeps
 * that listener but does nothing on cancel.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchCallCancelListener
  implements DialogInterface.OnCancelListener
{
  final BranchCallChoiceListener choiceListener;

  BranchCallCancelListener(BranchCallChoiceListener choiceListener)
  {
    this.choiceListener = choiceListener;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
  }
}
