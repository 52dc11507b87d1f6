/*
 * On each selection, resets the order form for the kind chosen in kindSpinner, ignoring the
 * selected position. It then puts the price mode back to 0 if it is not already.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class ContractSpinnerListener implements AdapterView.OnItemSelectedListener {

	final FuturesOrderFragment page;

	ContractSpinnerListener(FuturesOrderFragment page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		page.resetFormByMode(page.kindSpinner.getSelectedItemPosition());
		if (page.priceMode != 0) page.setPriceMode(0);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
