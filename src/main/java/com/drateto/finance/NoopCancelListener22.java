/*
 * Does nothing when the call confirmation dialog is cancelled, so no call is placed and the list
 * stays as it is.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class NoopCancelListener22 implements DialogInterface.OnCancelListener {
	NoopCancelListener22(BranchActionClickListener2 branchactionclicklistener2) {
		super();
		host = branchactionclicklistener2;
	}

	@Override
	public void onCancel(DialogInterface dialoginterface) {
	}

	final BranchActionClickListener2 host;
}
