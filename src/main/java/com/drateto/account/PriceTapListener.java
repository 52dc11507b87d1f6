package com.drateto.account;

import android.view.View;
import android.widget.TextView;

/**
 * Fired when a price cell is tapped.  Unless the cell shows "--", switches the
 * page to price mode 0 and copies the tapped price into the price edit box.
 */
class PriceTapListener implements View.OnClickListener {
	final FuturesStopOrder page;

	PriceTapListener(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		// Cells show "--" when the quote price is "0", so there is no price to copy.
		if (((TextView) v).getText().equals("--")) {
			return;
		}

		// Price mode 0 is the mode in which the quote handler fills the price box.
		if (page.priceMode != 0)
			page.setPriceMode(0);

		page.priceEdit.setText(((TextView) v).getText());
	}
}
