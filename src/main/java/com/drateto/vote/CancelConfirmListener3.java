/*
 * Confirm button of the cancel dialog: dismisses the dialog first, then calls openResultPage on
 * the page held by the parent listener.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class CancelConfirmListener3 implements DialogInterface.OnClickListener {
	final CancelClickListener parent;

	CancelConfirmListener3 (CancelClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick (DialogInterface dlg, int i) {
		dlg.dismiss();
		parent.page.openResultPage();
	}
}
