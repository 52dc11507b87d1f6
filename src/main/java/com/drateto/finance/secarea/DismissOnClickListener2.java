/*
 * Cancel-button handler for the branch action dialog; it dismisses the dialog explicitly, whatever
 * button index is passed.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class DismissOnClickListener2 implements DialogInterface.OnClickListener {

	final BranchItemClickListener2 itemClick;

	DismissOnClickListener2(BranchItemClickListener2 itemClick) {
		this.itemClick = itemClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
