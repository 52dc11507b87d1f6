/*
 * Cancel listener for the filter list opened by BranchMenuClickListener. It dismisses the dialog
 * and keeps only a reference to its owner.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class BranchMenuCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        dialoginterface.dismiss();
    }

    final BranchMenuClickListener owner;

    BranchMenuCancelListener(BranchMenuClickListener branchmenuclicklistener)
    {
        owner = branchmenuclicklistener;
    }
}
