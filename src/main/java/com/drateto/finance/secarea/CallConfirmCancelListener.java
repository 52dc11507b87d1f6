/*
 * Does nothing when the call confirmation dialog is cancelled, so no call is placed; the dialog
 * closes itself.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class CallConfirmCancelListener implements DialogInterface.OnCancelListener {
	final BranchChoiceListener choiceListener;

	CallConfirmCancelListener(BranchChoiceListener listener) {
		this.choiceListener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
