/*
 * Click handler that moves focus to the owner page's unit field and lowers its whole-number value
 * by one, resetting empty or below-1 input to 1.
 */
package com.drateto.finance.warrant;

import android.view.View;

import java.math.BigInteger;

class DecrementClickListener implements View.OnClickListener {
	final RiskHedgingPage owner;

	DecrementClickListener(RiskHedgingPage aPage) {
		owner = aPage;
	}

	@Override
	public void onClick(View view) {
	    if(owner.itemIdInput.isFocusable()) {
			owner.itemIdInput.clearFocus();
		}

		owner.itemUnitInput.requestFocus();

		if(owner.itemUnitInput.getText() == null ||
				owner.itemUnitInput.getText().toString().equals("")) {
			owner.itemUnitInput.setText("1");
		} else {
			BigInteger itemUnit = new BigInteger(owner.itemUnitInput.getText().toString());

			// Traced: "5" becomes "4", "1" becomes "0", and "0" or a negative becomes "1".
			if(itemUnit.compareTo(BigInteger.valueOf(1L)) == -1) {
				owner.itemUnitInput.setText("1");
			} else {
				owner.itemUnitInput.setText(itemUnit.subtract(BigInteger.valueOf(1L)).toString());
			}
		}
	}
}
