/*
 * Negative-button handler for the map-link dialog; it holds the list view and performs no work of
 * its own.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class BranchNegativeListener implements DialogInterface.OnClickListener {

	final BranchListView branchView;

	BranchNegativeListener(BranchListView branchView) {
		this.branchView = branchView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
