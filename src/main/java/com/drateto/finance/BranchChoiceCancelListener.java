/*
 * Cancel listener for the map confirmation dialog that BranchChoiceListener opens. It takes no
 * action of its own and only holds its owner.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchChoiceCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
    }

    final BranchChoiceListener owner;

    BranchChoiceCancelListener(BranchChoiceListener branchchoicelistener)
    {
        owner = branchchoicelistener;
    }
}
