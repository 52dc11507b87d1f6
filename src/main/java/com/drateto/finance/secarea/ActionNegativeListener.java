/*
 * Negative-button handler for the call-confirmation dialog; it holds the originating action
 * listener and does nothing of its own when pressed.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class ActionNegativeListener implements DialogInterface.OnClickListener {

	final BranchActionListener2 actionListener;

	ActionNegativeListener(BranchActionListener2 actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
