/*
 * Network listener for a single-product request from the page. Errors show a message, and only the
 * detailed event disconnects. On a reply it disconnects. When the codes are zero and at least one
 * stock came back, it hands the first StockInfo to StartQueryTask on the UI thread to open the
 * alert setting page.
 */
package com.drateto.finance.alert;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class ProductCallback implements NetworkListener {

	final AddConditionView page;

	ProductCallback(AddConditionView addConditionView) {
		page = addConditionView;
	}

	@Override
	public void onNetworkEventDetail(Server server, String packetClassName, String packet, int code, boolean restore) {
		page.activity.disconnect();
		page.activity.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}

	@Override
	public void onNetworkEvent(Server server, String packetClassName, String packet) {
		page.activity.showMessage(3, 
				page.systemMessage.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		// Disconnects before checking codes, so the connection closes even for an error reply.
		page.activity.disconnect();
		if (packet.errorCode == 0 && packet.serverCode == 0) {
			StockInfo si = packet.stocks[0];
			// loginFlagG is used as the returned stock count, and a count of zero opens nothing.
			if (packet.loginFlagG > 0) {
				page.activity.getActivity().runOnUiThread(new StartQueryTask(this, si));
			}
		}
	}
}
