/*
 * Cancel handler: hides the soft keyboard and blanks the four input fields, leaving the panel's
 * productData and fee settings unchanged.
 */
package com.drateto.finance.invest;

import android.view.View;
import android.view.View.OnClickListener;

class ClearClickListener implements OnClickListener {

	final AddProductPanel panel;

	ClearClickListener(AddProductPanel parent) {
		panel = parent;
	}

	@Override
	public void onClick(View target) {
		panel.activity.hideKeyboard(target);
		panel.productNameView.setText("");
		panel.productInput.setText("");
		panel.priceInput.setText("");
		panel.stockAmountInput.setText("");
	}
}
