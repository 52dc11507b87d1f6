/*
 * Network listener for the market-code query started from mode 101 in ItemClickListener2. Failures
 * show an error message, and only the detailed event also disconnects. On every reply it schedules
 * the page's load handler after 100 ms. A good reply sends the first stock to the search handler
 * as what 201.
 */
package com.drateto.finance.alert;

import android.os.Message;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class SingleQueryCallback implements NetworkListener {
	final ItemClickListener2 parent;

	SingleQueryCallback(ItemClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onNetworkEventDetail(Server server, String packetClassName, String packet, int code, boolean restore) {
		parent.page.activity.disconnect();
		parent.page.activity.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}

	@Override
	public void onNetworkEvent(Server server, String packetClassName, String packet) {
		parent.page.activity.showMessage(3, 
				parent.page.systemMessage.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));		
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		parent.page.loadHandler.sendEmptyMessageDelayed(0, 100L);
		// Only stocks[0] is forwarded, since the request was built from a single market code.
		if ((packet.errorCode == 0) && (packet.serverCode == 0))
			parent.page.searchHandler.sendMessage(Message.obtain(
					parent.page.searchHandler, 201, packet
					.stocks[0]));
	}
}
