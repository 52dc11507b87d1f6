/*
 * Closes the branch action dialog built in BranchItemClickListener3 when the user cancels it, for
 * example with the back key; the held item listener is never read.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class BranchChoiceCancelListener implements DialogInterface.OnCancelListener {
	final BranchItemClickListener3 itemListener;

	BranchChoiceCancelListener(BranchItemClickListener3 listener) {
		this.itemListener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
