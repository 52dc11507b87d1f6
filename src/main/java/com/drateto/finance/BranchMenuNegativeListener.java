/*
 * Negative-button listener for the filter list from BranchMenuClickListener. It dismisses the
 * dialog without changing the page.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchMenuNegativeListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.dismiss();
    }

    final BranchMenuClickListener owner;

    BranchMenuNegativeListener(BranchMenuClickListener branchmenuclicklistener)
    {
        owner = branchmenuclicklistener;
    }
}
