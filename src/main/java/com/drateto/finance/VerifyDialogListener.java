/*
 * Confirm button of the completion dialog: it reports code 100046 to the host with no page, then
 * dismisses the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class VerifyDialogListener implements DialogInterface.OnClickListener {
	final VerifyHandler handler;

	VerifyDialogListener(VerifyHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.page.host.onComplete(100046, null);
		dialog.dismiss();
	}
}
