package com.drateto.account;

import android.view.View;

/**
 * Increment button for the order quantity field.  Empty or values below 1
 * become 1; otherwise the value is increased by one.
 */
class QuantityIncreaseListener implements View.OnClickListener {
	final FuturesStopOrder page;

	QuantityIncreaseListener(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		if (page.volumeEdit2.getText() == null) {
			return;
		}

		// Blank text, including spaces only, counts as empty and becomes 1.
		if (page.volumeEdit2.getText().toString().trim().equals(""))
			page.volumeEdit2.setText("1");
		else {
			final int no = Integer.parseInt(page.volumeEdit2.getText()
					.toString());
			// Values below 1 reset to 1. For example, -2 becomes 1, 0 becomes 1 and 4 becomes 5.
			if (no < 1)
				page.volumeEdit2.setText("1");
			else
				page.volumeEdit2.setText(String.valueOf(no + 1));
		}
	}
}
