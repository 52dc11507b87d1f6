/*
 * Maps message 0 to a host request carrying the O_TPPWD_W account message and message 1 to one
 * carrying O_CAPWD_W, both with code 1; other codes are ignored.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

class PasswordHintHandler extends Handler {
	final FuturesStopOrder page;

	PasswordHintHandler(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0)
			page.host.sendRequestWithCode(page.accInfo
					.getMessage("O_TPPWD_W"), 1);
		else if (msg.what == 1)
			page.host.sendRequestWithCode(page.accInfo
					.getMessage("O_CAPWD_W"), 1);
	}
}
