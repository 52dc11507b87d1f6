/*
 * Cancel listener for the dialog refresh shows when no provider is enabled. It takes no action, so
 * nothing follows refresh's early return.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class LocationCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
    }

    final BranchLocatorPage page;

    LocationCancelListener(BranchLocatorPage branchlocatorpage)
    {
        page = branchlocatorpage;
    }
}
