/*
 * Cancel handler for the branch action dialog; it dismisses the dialog and holds the item click
 * listener.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class DismissOnCancelListener2 implements DialogInterface.OnCancelListener {

	final BranchItemClickListener2 itemClick;

	DismissOnCancelListener2(BranchItemClickListener2 itemClick) {
		this.itemClick = itemClick;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
