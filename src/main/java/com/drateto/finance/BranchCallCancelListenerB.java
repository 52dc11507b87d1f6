/*
 * Cancel listener for the call confirmation dialog opened by BranchCallChoiceListener; it holds
 * that listener and takes no action on cancel.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchCallCancelListenerB
  implements DialogInterface.OnCancelListener
{
  final BranchCallChoiceListener choiceListener;

  BranchCallCancelListenerB(BranchCallChoiceListener choiceListener)
  {
    this.choiceListener = choiceListener;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
  }
}
