/*
 * Test button of the server IP dialog: it reports a negative click with the stored dialog when a
 * listener is set.
 */
package com.drateto.login;

import android.view.View;

class ServerIPTestClickListener implements View.OnClickListener {
	final ServerIPManagement host;

	ServerIPTestClickListener(ServerIPManagement host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (null != this.host.ipChangeListener) {
			this.host.ipChangeListener.onNegativeClick(this.host.dialog);
		}
	}
}
