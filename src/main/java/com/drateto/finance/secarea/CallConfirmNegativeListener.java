/*
 * Declines the call: the negative button of the call confirmation does nothing beyond
 * AlertDialog's own dismissal.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class CallConfirmNegativeListener implements DialogInterface.OnClickListener {
	final BranchChoiceListener choiceListener;

	CallConfirmNegativeListener(BranchChoiceListener listener) {
		this.choiceListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
