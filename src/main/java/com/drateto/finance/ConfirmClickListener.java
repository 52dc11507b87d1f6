package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Any dialog button hands code 100031 and the owner's lastResult to systemMessage.handle().
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final UiHandler parent;
	
	ConfirmClickListener(final UiHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parent.screen.systemMessage.handle(
			100031, this.parent.screen.lastResult);
	}
}
