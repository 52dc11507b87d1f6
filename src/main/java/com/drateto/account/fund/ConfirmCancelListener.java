/*
 * Closes the page's stored order dialog when the cancel button in the confirm view is clicked.
 */
package com.drateto.account.fund;

import android.view.View;

class ConfirmCancelListener implements android.view.View.OnClickListener {

	final PeriodicFundPage page;

	ConfirmCancelListener(PeriodicFundPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.orderDialog.dismiss();
	}

}
