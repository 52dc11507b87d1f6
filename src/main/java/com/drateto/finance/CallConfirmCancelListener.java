/*
 * Cancel listener for the call confirmation from BranchChoiceListener. It takes no action beyond
 * holding its owner.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CallConfirmCancelListener
implements android.content.DialogInterface.OnCancelListener
{

 @Override
 public void onCancel(DialogInterface dialoginterface)
 {
 }

 final BranchChoiceListener owner;

 CallConfirmCancelListener(BranchChoiceListener branchchoicelistener)
 {
     owner = branchchoicelistener;
 }
}
