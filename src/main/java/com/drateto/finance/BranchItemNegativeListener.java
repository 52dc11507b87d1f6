/*
 * Negative-button listener for the call confirmation dialog from BranchItemDialogListener. It does
 * nothing, so pressing it only closes the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchItemNegativeListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
    }

    final BranchItemDialogListener owner;

    BranchItemNegativeListener(BranchItemDialogListener branchitemdialoglistener)
    {
        owner = branchitemdialoglistener;
    }
}
