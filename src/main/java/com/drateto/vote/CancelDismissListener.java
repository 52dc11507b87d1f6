/*
 * Second button of the cancel dialog; it only dismisses the dialog and leaves the page as it was.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
	final CancelClickListener parent;

	CancelDismissListener (CancelClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick (DialogInterface dlg, int i) {
		dlg.dismiss();
	}
}
