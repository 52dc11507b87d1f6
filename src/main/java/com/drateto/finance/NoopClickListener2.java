/*
 * Empty button handler for a dialog opened through BranchActionClickListener; pressing the button
 * only lets the dialog close.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class NoopClickListener2 implements DialogInterface.OnClickListener {
	NoopClickListener2(BranchActionClickListener branchactionclicklistener) {
		super();
		host = branchactionclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}

	final BranchActionClickListener host;
}
