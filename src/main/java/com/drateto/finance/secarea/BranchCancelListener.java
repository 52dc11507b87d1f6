/*
 * Cancel handler for the map-link dialog; it holds the list view and performs no work.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class BranchCancelListener implements DialogInterface.OnCancelListener {

	final BranchListView branchView;

	BranchCancelListener(BranchListView branchView) {
		this.branchView = branchView;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}
}
