/*
 * Closes the calculator's message dialog by cancelling it when its positive button is pressed.
 */
package com.drateto.finance.calculator;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final CalculatorPage owner;

	CancelDialogListener(CalculatorPage page) {
		this.owner = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
