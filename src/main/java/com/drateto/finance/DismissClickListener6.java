/*
 * Closes the branch action dialog from its Cancel button, without calling the branch or navigating
 * to it.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissClickListener6 implements DialogInterface.OnClickListener {
	DismissClickListener6(BranchItemClickListener3 branchitemclicklistener3) {
		super();
		host = branchitemclicklistener3;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}

	final BranchItemClickListener3 host;
}
