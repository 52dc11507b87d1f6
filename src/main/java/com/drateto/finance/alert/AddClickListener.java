/*
 * Click handler that asks the owning page to pop its tab state with code 102.
 */
package com.drateto.finance.alert;

import android.view.View;

class AddClickListener implements View.OnClickListener {
	final AddConditionView page;

	AddClickListener(AddConditionView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.popTabState(102);
	}
}
