/*
 * Cancel handler for the call-confirmation dialog; it holds the originating action listener but
 * does nothing on cancel.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class ActionCancelListener implements DialogInterface.OnCancelListener {

	final BranchActionListener2 actionListener;

	ActionCancelListener(BranchActionListener2 actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}
}
