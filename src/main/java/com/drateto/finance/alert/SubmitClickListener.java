/*
 * Submit click handler that registers the page's callback with the activity under listener slot 9.
 */
package com.drateto.finance.alert;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final AddConditionView page;

	SubmitClickListener(AddConditionView page) {
		this.page = page;
	}

	public void onClick(View v) {
		page.activity.setListener(9,
				page.callback);
	}
}
