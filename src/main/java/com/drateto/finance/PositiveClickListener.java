/*
 * Dialog button callback that refreshes the current page through the PushMessageHandler's
 * controller, reached via its NotificationHandler, whatever button id is passed.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
	final NotificationHandler owner;

	PositiveClickListener(final NotificationHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.owner.owner.controller.refresh();
	}
}
