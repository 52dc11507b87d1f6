/*
 * Copies the tab host's current index into the page's currentTab whenever the tab changes; the tab
 * id string is ignored.
 */
package com.drateto.finance;

import com.drateto.cupcake.widget.OnTabChangeListener;

class MarketTabChangeListener implements OnTabChangeListener
{
	final MarketDetailPage page;

	MarketTabChangeListener(MarketDetailPage page)
	{
		this.page = page;
	}
	
	@Override
	public void onTabChanged(String tabId)
	{
		page.currentTab = page.tabHost.getCurrentTab();
	}

	
}
