/*
 * Handles the back button in the title bar of BranchLocatorPage. It makes the same three-way exit
 * as the page's back commands in handleTouch, decided by mobileInfo.getUnique(1) and page.mode.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.PageView;

class BackButtonListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // With no value for key 1, control goes back to hostPage with code 9. Otherwise mode
        // 100086 completes with 100002, and any other mode redraws the page at mode 100062.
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

    BackButtonListener(BranchLocatorPage branchlocatorpage)
    {
        page = branchlocatorpage;
    }
}
