/*
 * Cancel listener for the dialog refresh shows when no last-known location is found. It takes no
 * action after that early return.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class NoLocationCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
    }

    final BranchLocatorPage page;

    NoLocationCancelListener(BranchLocatorPage branchlocatorpage)
    {
        page = branchlocatorpage;
    }
}
