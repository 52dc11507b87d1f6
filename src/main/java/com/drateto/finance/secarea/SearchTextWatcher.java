/*
 * Switches the branch list between search mode and header mode as the search text changes, then
 * runs the adapter's filter again with the new text.
 */
package com.drateto.finance.secarea;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final BranchListView branchView;

	SearchTextWatcher(BranchListView branchView) {
		this.branchView = branchView;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence inputText, int start, int before, int count) {
		// Non-empty text shows matching branches with 1-pixel dividers; clearing the text removes
		// the dividers and returns to the header buttons.
		if (!TextUtils.isEmpty(inputText.toString())) {
			// Show the matching branches instead of the headers.
			branchView.filtering = true;

			branchView.branchList.setDivider(branchView.dividerImage.getDrawable());
			branchView.branchList.setDividerHeight(1);
		}
		else {
			// Reset list.
			branchView.branchList.setDivider(null);
			branchView.filtering = false;

		}
		// The filter also runs for empty text, so filteredBranches is rebuilt in either case.
		branchView.adapter.getBranchFilter().filter(inputText.toString());
	}
}
