/*
 * Network listener for the query started when a group row is clicked in mode 102 of
 * ItemClickListener2, and it reaches the page through that listener. Failures show an error, and
 * only the detailed event also disconnects. A good packet becomes a pair of code and name arrays.
 * The pair is posted to the result handler with what 102 and appended to tab state 1. A 501
 * message then hands back button 1 to the back-button handler.
 */
package com.drateto.finance.alert;

import android.os.Message;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class GroupQueryCallback implements NetworkListener {
	final ItemClickListener2 parent;

	GroupQueryCallback(ItemClickListener2 itemClickListener) {
		parent = itemClickListener;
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
		if ((packet.errorCode == 0) && (packet.serverCode == 0)) {
			int n = packet.loginFlagG;
			String[] codes = new String[n];
			String[] names = new String[n];
			for (int i = 0; i < n; i++) {
				codes[i] = packet.stocks[i].code;
				names[i] = packet.stocks[i].name;
			}
			Object[] data = new Object[] {codes, names};
			this.parent.page.resultHandler.sendMessage(Message.obtain(this.parent.page.resultHandler,
					102,
					data));
			// Appending makes tabStates[1] size 2, so the next row click in ItemClickListener2
			// opens product detail instead of querying again.
			parent.page.tabStates[1].addItem(data);
			parent.page.backButtonHandler.sendMessage(Message.obtain(parent.page.backButtonHandler, 501, 
					parent.page.backButtons[1]));
		}
	}
}
