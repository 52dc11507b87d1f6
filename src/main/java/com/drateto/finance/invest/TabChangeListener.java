/*
 * On a tab switch, brings the calculating view in line with the new tab: its page count, its saved
 * indicator position, its flipper and the summary.
 */
package com.drateto.finance.invest;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener
{
	final InvestCalculatingView owner;
	
	TabChangeListener(InvestCalculatingView owner)
	{
		super();
		
		this.owner = owner;
	}

	@Override
	public void onTabChanged(String tabId)
	{
		int currentTab = owner.tabHost.getCurrentTab();
		owner.currentTab = currentTab;
		
		owner.pageIndicator.setPages(owner.getPageCount(owner.currentTab));
		// Only tabs 0 and 1 have a saved position; any other tab keeps the previous
		// currentIndicatorIndex.
		if (currentTab == 0)
		{
			owner.currentIndicatorIndex = owner.tab1Position;
		}
		else if (currentTab == 1)
		{
			owner.currentIndicatorIndex = owner.tab2Position;
		}
		owner.pageIndicator.setIndicatorIndex(owner.currentIndicatorIndex);

		owner.currentFlipper = owner.getFlipper(owner.currentTab);
		owner.refreshSummary();
	}
}
