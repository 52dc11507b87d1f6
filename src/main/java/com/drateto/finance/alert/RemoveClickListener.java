/*
 * Click handler that asks the owning page to pop its tab state with code 103.
 */
package com.drateto.finance.alert;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
	final AddConditionView page;

	RemoveClickListener(AddConditionView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.popTabState(103);
	}
}
