/*
 * Button handler for the dialog refresh shows when no last-known location is found. It does not
 * call refresh again. It dismisses the dialog and makes the same three-way exit as
 * BackButtonListener.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class NoLocationRetryListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.dismiss();
        // With no value for key 1, control goes to hostPage with code 9. Otherwise the exit
        // depends on whether page.mode is 100086.
        if (page.mobileInfo.getUnique(1) == null)
        {
            page.appContext.onComplete(9, page.hostPage);
        }
        else
        {
            if (page.mode == 100086)
            {
            	page.appContext.onComplete(100002, (PageView)null);
            }
            else
            {
            	page.branch_title = page.accInfo.getMessage("BRANCH_TITLE");
            	page.mode = 100062;
            	page.branches = page.accInfo.getSecuritiesBranchCity();
            	page.onRefresh();
            }
        }
    }

    final BranchLocatorPage page;

    NoLocationRetryListener(BranchLocatorPage branchlocatorpage)
    {
        page = branchlocatorpage;
    }
}
