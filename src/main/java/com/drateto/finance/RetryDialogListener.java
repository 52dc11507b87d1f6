package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Any button switches the screen to page 100031 with the screen's caller.
 */
class RetryDialogListener implements DialogInterface.OnClickListener {
	final ResponseHandler holder;

	RetryDialogListener(ResponseHandler holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.holder.screen.activity.onComplete(100031, this.holder.screen.host);
	}
}
