/*
 * Network listener for the page's group list request. Both failure callbacks show an error
 * message, and only the detailed one also disconnects. On a good packet it splits the returned
 * stocks into a code array and a name array. It posts the pair to the result handler with what 104
 * and inserts the same pair at the front of tab state 3.
 */
package com.drateto.finance.alert;

import android.os.Message;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class GroupListCallback implements NetworkListener {
	final AddConditionView page;

	GroupListCallback(AddConditionView page) {
		this.page = page;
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
		// Schedules the load handler 100 ms later, before and regardless of the packet's error
		// codes.
		page.loadHandler.sendEmptyMessageDelayed(0, 100L);
		if ((packet.errorCode == 0) && (packet.serverCode == 0)) {
			// loginFlagG is used as the number of stock entries, so stocks must hold at least that
			// many.
			int n = packet.loginFlagG;
			String[] codes = new String[n];
			String[] names = new String[n];
			for (int i = 0; i < n; i++) {
				codes[i] = packet.stocks[i].code;
				names[i] = packet.stocks[i].name;
			}
			Object[] data = new Object[] {codes, names};
			this.page.resultHandler.sendMessage(Message.obtain(
					this.page.resultHandler, 104,
					data));
			page.tabStates[3].insertItem(0, data);
		}
	}
}
