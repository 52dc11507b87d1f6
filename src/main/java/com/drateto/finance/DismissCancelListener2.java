/*
 * Dismisses the branch action dialog when it is cancelled, for example by the back key, without
 * calling or navigating.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissCancelListener2 implements DialogInterface.OnCancelListener {
	DismissCancelListener2(BranchItemClickListener3 branchitemclicklistener3) {
		super();
		host = branchitemclicklistener3;
	}

	@Override
	public void onCancel(DialogInterface dialoginterface) {
		dialoginterface.dismiss();
	}

	final BranchItemClickListener3 host;
}
