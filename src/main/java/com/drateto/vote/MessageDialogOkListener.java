/*
 * Button listener whose onClick only dismisses the dialog it was pressed on.
 */
package com.drateto.vote;

import android.content.DialogInterface;

/** Closes the explanation dialog that DialogMessageCallback shows. */
class MessageDialogOkListener implements DialogInterface.OnClickListener {
	final DialogMessageCallback callback;

	MessageDialogOkListener(DialogMessageCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is ignored, so any button wired to this listener closes the dialog the
		// same way.
		dialog.dismiss();
	}
}
