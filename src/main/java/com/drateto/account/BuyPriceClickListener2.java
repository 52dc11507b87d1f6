/*
 * Fills the order form from a tapped price cell as a buy: it checks the buy radio button, copies
 * the price into the price box, enables it under price mode 0 and tints the scroll view.
 */
package com.drateto.account;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

class BuyPriceClickListener2 implements View.OnClickListener {
	final FuturesStopOrder page;

	BuyPriceClickListener2(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		final String price = ((TextView) v).getText().toString();

		if (page.mode == 3
				|| page.mode == 1) {
			return;
		}

		// Empty cells and the "--" placeholder that QuoteUpdateHandler writes for zero prices are
		// ignored.
		if (!price.equals("") && !price.equals("--")) {
			page.setPriceMode(0);
			page.priceEdit.setEnabled(true);
			final RadioButton button = (RadioButton) page.rowView
					.findViewById(ViewIds.RB_BUY);
			button.setChecked(true);
			((EditText) page.rowView.findViewById(ViewIds.ET_FO_PRICE))
					.setText(price);
			// 這裡是買 背景顯示淡紅色
			page.scrollView.setBackgroundColor(0xfffee2e3);
		}
	}
}
