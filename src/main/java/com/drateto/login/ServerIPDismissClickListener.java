/*
 * Dismiss button of the server IP dialog: it reports a neutral click with the stored dialog and
 * does nothing when no listener is set.
 */
package com.drateto.login;

import android.view.View;

class ServerIPDismissClickListener implements View.OnClickListener {
	final ServerIPManagement host;

	ServerIPDismissClickListener(ServerIPManagement host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (null != this.host.ipChangeListener) {
			this.host.ipChangeListener.onNeutralClick(this.host.dialog);
		}
	}
}
