package com.drateto.finance.secarea;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs the list's branch filter with the search text on every change, so the adapter lists only
 * the matching branches (all of them for empty text).
 */
class BranchListSearchWatcher implements TextWatcher {

	final BranchListPage page;

	BranchListSearchWatcher(BranchListPage page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		page.adapter2.getFilter().filter(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
