/*
 * Negative-button listener for the call confirmation from BranchChoiceListener. It does nothing,
 * so the dialog just closes.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CallConfirmNegativeListener
implements android.content.DialogInterface.OnClickListener
{

 @Override
 public void onClick(DialogInterface dialoginterface, int which)
 {
 }

 final BranchChoiceListener owner;

 CallConfirmNegativeListener(BranchChoiceListener branchchoicelistener)
 {
     owner = branchchoicelistener;
 }
}
