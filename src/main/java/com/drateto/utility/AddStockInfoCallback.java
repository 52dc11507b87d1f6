/*
 * Handles the stock-info reply chained by AddStockCallback for securities groups, storing the
 * first returned stock's marketType through ValueFormatter for the pending group and code. It
 * reaches the click listener's host and messages through parent.parent. Failures only show a
 * message and leave the list as it is.
 */
package com.drateto.utility;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class AddStockInfoCallback implements NetworkListener {
	
	final AddStockCallback parent;
	
	AddStockInfoCallback(final AddStockCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onPacketReceived(final NetworkPacket packet) {
		if (packet.serverCode == 0 && packet.errorCode == 0) {
			// Only the first stock entry is used; a null array or a null first entry stores
			// nothing.
			if (packet.stocks != null && packet.stocks[0] != null) {
				ValueFormatter.getInstance().putCustomValue(
						this.parent.pendingTask, this.parent.parent.groupName,
						packet.stocks[0].marketType);
			}
		}
	}

	@Override
	public void onNetworkEvent(final Server server, final String request,
			final String remark) {
		this.parent.parent.host.showMessage(3,
				this.parent.parent.messages.getMessage("ERROR_PUBLISH_TIMEOUT",
						server.toString(), request) + " == "
						+ ValueFormatter.extractFunValue(remark));
	}

	@Override
	public void onNetworkEventDetail(final Server server,
			final String request, final String remark, final int reason,
			final boolean reconnect) {
		this.parent.parent.host.showMessage(3, "[" + server + "]電文發送失敗!");
	}
	
}
