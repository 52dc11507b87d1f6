/*
 * OK handler for the no-provider dialog from refresh. It closes the dialog, then makes the same
 * three-way exit as BackButtonListener, based on getUnique(1) and page.mode.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class NoLocationOkListener
    implements android.content.DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialoginterface, int which)
	{
		dialoginterface.dismiss();
		    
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
		    	// With a value for key 1 and a mode other than 100086, the page returns to mode
		    	// 100062 and redraws with the city rows.
		    	page.branch_title = page.accInfo.getMessage("BRANCH_TITLE");
		    	page.mode = 100062;
		    	page.branches = page.accInfo.getSecuritiesBranchCity();
		    	page.onRefresh();
		    }
		}
	}		

    final BranchLocatorPage page;

    NoLocationOkListener(BranchLocatorPage branchlocatorpage)
    {
        page = branchlocatorpage;
    }
}
