/*
 * Receives the outcome of the follow-up command that DataHandler sends after a full chart load. A
 * timeout shows a message, a good reply's payload is logged, and an error reply stores the error
 * text, disconnects and rebuilds the connection.
 */
package com.drateto.finance.phone.chart;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;

class ExchangeCallback implements NetworkListener{
	
	final DataHandler owner;
	
	
	ExchangeCallback(DataHandler owner){
		this.owner = owner;
	}

	
	@Override
	public void onNetworkEvent(NetworkHandle.Server server,
			String serverName, String serverIP) {
		this.owner.owner.controller.showMessage(3, this.owner.owner.messages.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
	}

	
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String serverName, String serverIP, int serverType, boolean state) {
		
	}

	
	@Override
	public void onPacketReceived(NetworkPacket packet) {
		// Success requires both codes to be zero, and nothing is shown to the user in that case.
		if(packet.serverCode == 0 && packet.errorCode == 0) {
			QuoteDecoder.logLines("10", packet.payload);
		}
		else
		{
			this.owner.owner.errorMessage = packet.errorText;
			this.owner.owner.controller.disconnect();	
			this.owner.owner.recreateConnections();
		}
	}
}
