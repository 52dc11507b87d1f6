package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.utility.TPParameters;

/**
 * Sends the "ClearAll" command to the push server, clears the stored value
 * in {@link TPParameters} and notifies the host.
 */
class ClearAllClickListener implements View.OnClickListener {
	final FuturesStopOrder page;

	ClearAllClickListener(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void onClick(final View v) {
		page.host.sendToServer("ClearAll", null, true,
				NetworkHandle.Server.PUSH);
		// The stored value is cleared right after the command is sent. Host event 9 then lets the
		// host react.
		TPParameters.getInstance().setFivePrice("");

		page.host
				.onComplete(
						9,
						page.hostCallback);
	}
}
