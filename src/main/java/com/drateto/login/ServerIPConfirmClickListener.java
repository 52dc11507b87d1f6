/*
 * Confirm button of the server IP dialog. When a listener is set, it raises the device debug level
 * and the log level to 3, then reports a positive click with the stored dialog.
 */
package com.drateto.login;

import android.view.View;

import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.sqlite.util.Logger;

class ServerIPConfirmClickListener implements View.OnClickListener {
	final ServerIPManagement host;

	ServerIPConfirmClickListener(ServerIPManagement host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (null != this.host.ipChangeListener) {
			MobileInfo.getInstance().setDebug(3);
			Logger.setLogLevel(3);
			this.host.ipChangeListener.onPositiveClick(this.host.dialog);
		}
	}
}
