/*
 * Cancelling the server IP dialog counts as its neutral button; the stored dialog is passed on
 * when a listener is set.
 */
package com.drateto.login;

import android.content.DialogInterface;

class ServerIPCancelListener implements DialogInterface.OnCancelListener {
	final ServerIPManagement host;

	ServerIPCancelListener(ServerIPManagement host) {
		this.host = host;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (null != this.host.ipChangeListener) {
			this.host.ipChangeListener.onNeutralClick(this.host.dialog);
		}
	}
}
