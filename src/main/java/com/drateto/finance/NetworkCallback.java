/*
 * Network listener for the accounts request that AccountsCallback starts. An OK packet disconnects
 * the page and posts AccountsOpenRunnable to the UI thread, and a packet that is not OK is
 * ignored. A network event shows ERROR_PUBLISH_TIMEOUT with the server and key, plus the value
 * extracted from the message. A detailed event disconnects and shows the no-network message.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class NetworkCallback implements NetworkListener {
	final AccountsCallback callback;

	NetworkCallback(AccountsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onPacketReceived(NetworkPacket response) {
		if (response.isOk()) {
			callback.page.disconnect();
			callback.page.getActivity().runOnUiThread(new AccountsOpenRunnable(this, response));
		}
	}

	@Override
	public void onNetworkEvent(final Server server, String key, String message) {
		callback.page.showMessage(7,
				SystemMessage.getInstance().getMessage("ERROR_PUBLISH_TIMEOUT",
						server.toString(), key) + " == " + ValueFormatter.extractFunValue(message));
	}

	@Override
	public void onNetworkEventDetail(final Server serverType, final String serverAddr,
			final String port, final int retryTotal, final boolean canConnect) {
		// Every detailed event counts as a failure; the address, port, retry count and canConnect
		// flag are not consulted.
		callback.page.disconnect();
		callback.page.showMessage(3, SystemMessage.getInstance()
				.getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}
}
