package com.drateto.account;

import android.view.View;

/**
 * Decrement button for the order quantity field.  Clamps the value to a
 * minimum of 1 and writes the result back to the quantity edit box.
 */
class QuantityDecreaseListener implements View.OnClickListener {
	final FuturesStopOrder page;

	QuantityDecreaseListener(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		if (page.volumeEdit2.getText() == null) {
			return;
		}

		// Blank text, including spaces only, becomes 1 instead of being decremented.
		if (page.volumeEdit2.getText().toString().trim().equals(""))
			page.volumeEdit2.setText("1");
		else {
			final int no = Integer.parseInt(page.volumeEdit2.getText()
					.toString());
			// Values at or below 1 are clamped. For example, 1 stays 1, -3 becomes 1 and 3 becomes
			// 2.
			if (no <= 1)
				page.volumeEdit2.setText("1");
			else
				page.volumeEdit2.setText(String.valueOf(no - 1));
		}
	}
}
