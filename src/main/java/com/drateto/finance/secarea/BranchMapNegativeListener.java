package com.drateto.finance.secarea;

import android.content.DialogInterface;

/**
 * Negative button of the map confirmation dialog that does nothing else.
 */
class BranchMapNegativeListener implements DialogInterface.OnClickListener {
	final BranchListPage page;

	BranchMapNegativeListener(BranchListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
