package com.drateto.account;

import android.content.DialogInterface;

/**
 * Re-enables editing, resets the touch labels and updates the selected order
 * when the dialog button is pressed.
 */
class ConfirmClickListener3 implements DialogInterface.OnClickListener {
	final FuturesStopOrder page;

	ConfirmClickListener3(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Undoes the setEditable(false) applied when a quote arrives, before the labels and the
		// order are reset.
		page.setEditable(true);
		page.resetTouchLabels();
		page.updateSelectedOrder();
	}
}
