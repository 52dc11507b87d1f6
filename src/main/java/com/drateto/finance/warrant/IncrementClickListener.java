/*
 * Click handler that moves focus to the owner page's unit field and raises its whole-number value
 * by one. The value is capped by the RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX message when that message
 * is non-empty.
 */
package com.drateto.finance.warrant;

import android.view.View;

import java.math.BigInteger;

class IncrementClickListener implements View.OnClickListener {
	final RiskHedgingPage owner;

	IncrementClickListener(RiskHedgingPage aPage) {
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

			// With a cap of 10, "9" becomes "10", while "10" or "15" becomes "10". An empty cap
			// means there is no upper bound.
			if(!owner.systemMessage.getMessage("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX").equals("")) {
				if(itemUnit.compareTo(new BigInteger(
						owner.systemMessage.getMessage("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX"))) >= 0) {
					owner.itemUnitInput.setText(
						owner.systemMessage.getMessage("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX"));
				} else {
					owner.itemUnitInput.setText(itemUnit.add(BigInteger.valueOf(1L)).toString());
				}
			} else {
				owner.itemUnitInput.setText(itemUnit.add(BigInteger.valueOf(1L)).toString());
			}
		}
	}
}
