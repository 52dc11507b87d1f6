/*
 * Negative button of the data-charge warning shown for links. It cancels the dialog, so nothing is
 * opened.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class LinkCancelListener implements android.content.DialogInterface.OnClickListener {
	final LinkOpenListener parent;

	LinkCancelListener(LinkOpenListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
