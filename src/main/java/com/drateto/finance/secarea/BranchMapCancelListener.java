package com.drateto.finance.secarea;

import android.content.DialogInterface;

/**
 * Cancel handler for the map confirmation dialog that does nothing else.
 */
class BranchMapCancelListener implements DialogInterface.OnCancelListener {
	final BranchListPage page;

	BranchMapCancelListener(BranchListPage page) {
		this.page = page;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
