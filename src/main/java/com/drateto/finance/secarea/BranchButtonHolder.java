/*
 * View holder that caches the header Button of a recycled list row, stored as the row's tag.
 */
package com.drateto.finance.secarea;

import android.widget.Button;

class BranchButtonHolder {

	final BranchListView branchView;

	Button button;

	BranchButtonHolder(BranchListView branchView) {
		this.branchView = branchView;
	}
}
