/*
 * Holds the order page but has empty selection callbacks, so choosing or clearing an item in a
 * spinner using it changes nothing on the page.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

/** Item selection listener that does nothing. */
class PageSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AccountOrderPage page;

	PageSpinnerListener(final AccountOrderPage page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(final AdapterView<?> adapter, final View v,
			final int index, final long id) {
	}

	@Override
	public void onNothingSelected(final AdapterView<?> adapter) {
	}
}
