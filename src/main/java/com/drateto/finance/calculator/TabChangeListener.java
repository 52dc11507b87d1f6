/*
 * Records the calculator's newly selected tab index in the page's currentTab whenever the tab host
 * reports a change.
 */
package com.drateto.finance.calculator;

import com.drateto.cupcake.widget.OnTabChangeListener;

class TabChangeListener implements OnTabChangeListener {
	final CalculatorPage owner;

	TabChangeListener(CalculatorPage page) {
		this.owner = page;
	}

	@Override
	public void onTabChanged(String tabId) {
		this.owner.currentTab = this.owner.tabHost.getCurrentTab();
	}
}
