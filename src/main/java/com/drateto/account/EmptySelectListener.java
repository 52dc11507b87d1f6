/*
 * Keeps the page reference but ignores every selection and the nothing-selected case, so a spinner
 * using it has no effect on the page.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

/** Item selection listener that does nothing. */
class EmptySelectListener implements AdapterView.OnItemSelectedListener {
	final FuturesStopOrder page;

	EmptySelectListener(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View v,
			final int position, final long id) {
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}
}
