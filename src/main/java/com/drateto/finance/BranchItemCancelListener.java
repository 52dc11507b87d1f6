/*
 * Cancel listener for the call confirmation dialog opened by BranchItemDialogListener. It takes no
 * action and keeps only a reference to its owner.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchItemCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
    }

    final BranchItemDialogListener owner;

    BranchItemCancelListener(BranchItemDialogListener branchitemdialoglistener)
    {
        owner = branchitemdialoglistener;
    }
}
