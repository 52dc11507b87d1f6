/*
 * Runs on the UI thread after NetworkCallback gets an OK reply. It packs the handler's
 * accountVariable, the reply payload and the selected ukusOrder into an AccountMessageHolder, then
 * hands that holder to the page with code 100193 and the original PageView.
 */
package com.drateto.finance;

import com.drateto.account.AccountMessageHolder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.object.AccountsObject;

class AccountsOpenRunnable implements Runnable {
	final NetworkCallback networkCallback;
	final NetworkPacket response;

	AccountsOpenRunnable(NetworkCallback networkCallback, NetworkPacket response) {
		this.networkCallback = networkCallback;
		this.response = response;
	}

	@Override
	public void run() {
		AccountMessageHolder amh = new AccountMessageHolder(null);
		amh.accountVariable = networkCallback.callback.menu.accountVariable;
		// The payload of this reply must be an AccountsObject, or the cast throws
		// ClassCastException.
		amh.accountsObject = (AccountsObject) response.payloadObject;
		amh.accountItem = networkCallback.callback.menu.ukusOrder;
		networkCallback.callback.page.onCompleteWithData(100193, null, amh,
				networkCallback.callback.callback);
	}
}
