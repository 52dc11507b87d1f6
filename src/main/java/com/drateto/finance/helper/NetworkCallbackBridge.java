/*
 * Adapts the controller's network callbacks for one login-module request to its ResultHandler: a
 * received packet forwards its tpPacket, while the two error events first show a message through
 * the controller and then pass their raw fields on. With a null handler only the messages are
 * shown.
 */
package com.drateto.finance.helper;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.model.ResultHandler;

class NetworkCallbackBridge implements NetworkListener {

	final LoginCallbackBridge bridge;

	final ResultHandler handler;

	NetworkCallbackBridge(LoginCallbackBridge bridge, ResultHandler handler) {
		this.bridge = bridge;
		this.handler = handler;
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		if (this.handler != null) {
			this.handler.onResult(packet.tpPacket);
		}		
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String ksk,
			String result) {
		// Message type 7 joins the timeout text for server and ksk with the value extracted from
		// result.
		bridge.controller.showMessage(7,
				SystemMessage.getInstance().getMessage(
						"ERROR_PUBLISH_TIMEOUT", server.toString(), ksk)
						+ " == "
						+ ValueFormatter.extractFunValue(result));
		
		if (this.handler != null) {
			this.handler.onResultPair(ksk, result);
		}
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String ksk,
			String ofunVal, int indexof, boolean val) {
		// Shows the no-network text as type 3 whatever the arguments are, before forwarding them.
		bridge.controller.showMessage(
				3,
				SystemMessage.getInstance().getMessage(
						"ERROR_NO_AVAILABLE_NETWORK"));
		
		if (this.handler != null) {
			this.handler.onResultFields(ksk, ofunVal, indexof, val);
		}
		
	}

}
