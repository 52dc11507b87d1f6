package com.drateto.finance.diagram;

import android.view.View;

import com.drateto.account.InfoPage;

class ProductActionListener implements View.OnClickListener {
	final ProductPage page;

	ProductActionListener(final ProductPage page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		// Opens the info dialog (mode 1) for the page's current stock code, with the page passed
		// in.
		final InfoPage d = new InfoPage(page.activityWrapper,
				1, page.stockInfo.code, page);
		d.showDialog();
	}
}
