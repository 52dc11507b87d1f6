/*
 * Sell-side twin of the buy listener: a tapped price fills the price box, the sell radio button is
 * checked and the scroll view gets the sell tint.
 */
package com.drateto.account;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

class SellPriceClickListener2 implements View.OnClickListener {
	final FuturesStopOrder page;

	SellPriceClickListener2(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		final String price = ((TextView) v).getText().toString();

		// Taps are ignored in modes 1 and 3, and also when the cell is empty or shows the "--"
		// placeholder.
		if (page.mode == 3
				|| page.mode == 1) {
			return;
		}

		if (!price.equals("") && !price.equals("--")) {
			page.setPriceMode(0);
			page.priceEdit.setEnabled(true);
			((EditText) page.rowView.findViewById(ViewIds.ET_FO_PRICE))
					.setText(price);
			final RadioButton button = (RadioButton) page.rowView
					.findViewById(ViewIds.RB_SELL);
			button.setChecked(true);
			// 這裡是賣 背景顯示淡綠色
			page.scrollView.setBackgroundColor(0xffe3ffd2);
		}
	}
}
