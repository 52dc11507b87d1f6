/*
 * Dismisses the branch action dialog when its negative button is pressed; the held item listener
 * is not used.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class BranchChoiceNegativeListener implements DialogInterface.OnClickListener {
	final BranchItemClickListener3 itemListener;

	BranchChoiceNegativeListener(BranchItemClickListener3 listener) {
		this.itemListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
