/*
 * Cancel handler for the call confirmation dialog. It does nothing, so the branch is not called
 * and the dialog just closes.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class NoopNegativeClickListener implements DialogInterface.OnClickListener {
	NoopNegativeClickListener(BranchActionClickListener2 branchactionclicklistener2) {
		super();
		host = branchactionclicklistener2;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}

	final BranchActionClickListener2 host;
}
