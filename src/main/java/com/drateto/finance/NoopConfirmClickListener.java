/*
 * Button handler attached through BranchActionClickListener that takes no action; the dialog still
 * closes after the press.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class NoopConfirmClickListener implements DialogInterface.OnClickListener {
	NoopConfirmClickListener(BranchActionClickListener branchactionclicklistener) {
		super();
		host = branchactionclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}

	final BranchActionClickListener host;
}
