/*
 * Dialog cancel callback that reaches through its NotificationHandler to the PushMessageHandler's
 * controller and refreshes the current page.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnCancelListener {
	final NotificationHandler owner;

	CancelClickListener(final NotificationHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.owner.owner.controller.refresh();
	}
}
