/*
 * OK-button listener for the notification alert built by MessageHandlerCallback; a click only
 * dismisses the dialog.
 */
package com.drateto.securities.object;

import android.content.DialogInterface;

class NotificationDismissListener implements DialogInterface.OnClickListener {
	
	final MessageHandlerCallback owner;
	
	NotificationDismissListener(MessageHandlerCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
