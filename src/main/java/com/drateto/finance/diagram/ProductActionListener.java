package com.drateto.finance.diagram;

import android.view.View;

import com.drateto.account.AccountActionDialog;

class ProductActionListener implements View.OnClickListener {
	final ProductPage page;

	ProductActionListener(final ProductPage page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		// Opens an account action dialog for the page's current stock code, with the page passed
		// in.
		final AccountActionDialog d = new AccountActionDialog(page.activityWrapper,
				1, page.stockInfo.code, page);
		d.show();
	}
}
