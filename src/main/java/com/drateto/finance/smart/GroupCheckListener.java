/*
 * When the checked tab changes, records the new id as the page's selected index and rebuilds the
 * stock lists for that tab.
 */
package com.drateto.finance.smart;

import com.drateto.finance.widget.compoundbutton.CheckedButtonListener;
import com.drateto.finance.widget.compoundbutton.ToggleButtonGroup;

class GroupCheckListener implements CheckedButtonListener {
	final SmartChoosePage page;

	GroupCheckListener(SmartChoosePage page) {
		this.page = page;
	}

	@Override
	public void onCheckedButtonChanged(ToggleButtonGroup group, int oldId, int id) {
		page.selectedIndex = id;
		page.buildItems(id);
	}
}
