/*
 * Copies the tab host's current tab into the menu's currentTab and the static selectedTab on each
 * change, so refresh can restore it.
 */
package com.drateto.finance;

import com.drateto.cupcake.widget.OnTabChangeListener;

class TabChangeListener implements OnTabChangeListener {

	final MenuTabView menu;

	TabChangeListener(final MenuTabView menu) {
		this.menu = menu;
	}

	@Override
	public void onTabChanged(String tabId) {
		MenuTabView.selectedTab = menu.currentTab = menu.tabHost.getCurrentTab();
	}

}
