/*
 * Network listener for a product search started by the page. A reply with zero error and server
 * codes goes whole to the search handler as what 202. Any other reply is dropped without a
 * message. Timeouts show a message, and the detailed network event also disconnects.
 */
package com.drateto.finance.alert;

import android.os.Message;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class QueryCallback implements NetworkListener {
	final AddConditionView page;

	QueryCallback(AddConditionView page) {
		this.page = page;
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		// Unlike the list callbacks, this schedules no load handler message.
		if ((packet.errorCode == 0) && (packet.serverCode == 0))
			this.page.searchHandler.sendMessage(Message.obtain(this.page.searchHandler, 202,
					packet));
	}

	@Override
	public void onNetworkEvent(Server server, String packetClassName, String packet) {
		page.activity.showMessage(3, 
				page.systemMessage.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
	}

	@Override
	public void onNetworkEventDetail(Server server, String packetClassName, String packet, int code, boolean restore) {
		page.activity.disconnect();
		page.activity.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}
}
