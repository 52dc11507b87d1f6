package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Any dialog button reports code 100031 to the screen's controller with the screen's caller.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ResponseHandler parent;
	
	ConfirmClickListener(final ResponseHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parent.screen.activity.onComplete(100031, this.parent.screen.host);
	}
}
