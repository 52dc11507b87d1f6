/*
 * Back-button handler that pops one level of the search popup and closes the popup at the root.
 */
package com.drateto.finance.invest;

import android.view.View;

class SearchBackListener implements View.OnClickListener {
	final SearchPopup popup;

	SearchBackListener(SearchPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.back();
	}
}
