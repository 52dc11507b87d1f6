/*
 * Negative-button listener for the map confirmation dialog from BranchChoiceListener. The click
 * does nothing, so the dialog just closes.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchChoiceNegativeListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
    }

    final BranchChoiceListener owner;

    BranchChoiceNegativeListener(BranchChoiceListener branchchoicelistener)
    {
        owner = branchchoicelistener;
    }
}
