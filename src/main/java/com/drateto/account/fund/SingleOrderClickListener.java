/*
 * Opens a single-purchase dialog holding a freshly inflated confirm view and stores it in the page
 * so the confirm view's cancel button can dismiss it.
 */
package com.drateto.account.fund;

import android.app.AlertDialog;
import android.view.View;

class SingleOrderClickListener implements View.OnClickListener {

	final PeriodicFundPage page;

	SingleOrderClickListener(PeriodicFundPage owner) {
		this.page = owner;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				page.activity);
		builder.setTitle("單筆申購");
		View confirmView = page.createConfirmView();
		builder.setView(confirmView);
		// With cancel turned off, back presses and outside taps cannot close the dialog; the
		// cancel button wired in createConfirmView closes it.
		builder.setCancelable(false);
		page.orderDialog = builder.show();
	}

}
