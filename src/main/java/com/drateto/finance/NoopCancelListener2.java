/*
 * Ignores cancellation of a dialog opened through BranchActionClickListener; the dialog closes
 * with no further action.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class NoopCancelListener2 implements DialogInterface.OnCancelListener {
	NoopCancelListener2(BranchActionClickListener branchactionclicklistener) {
		super();
		host = branchactionclicklistener;
	}

	@Override
	public void onCancel(DialogInterface dialoginterface) {
	}

	final BranchActionClickListener host;
}
