/*
 * Network listener for the quote request that a tap on the first search tab sends. A successful
 * packet is posted to the host's result handler as message 201. A timeout or a network failure
 * instead posts message 3 to the message handler, carrying a system text.
 */
package com.drateto.account.speedorder;

import android.os.Message;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class ExchangeCallback implements NetworkListener {
    final SpeedOrderItemClickListener owner;

    ExchangeCallback(SpeedOrderItemClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        if (packet.isOk()) {
            // Only stocks[0] is read, so a reply with several stocks still yields one result. A
            // failed packet posts nothing at all.
            this.owner.host.resultHandler.sendMessage(Message.obtain(this.owner.host.resultHandler, 201, packet.stocks[0]));
        }
    }

    @Override
    public void onNetworkEvent(Server server, String frontcode, String backcode) {
        this.owner.host.messageHandler.sendMessage(this.owner.host.messageHandler.obtainMessage(3, SystemMessage.getInstance().getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")));
    }

    @Override
    public void onNetworkEventDetail(Server server, String frontcode, String backcode, int networkStatus, boolean isSend) {
        this.owner.host.messageHandler.sendMessage(this.owner.host.messageHandler.obtainMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK")));
    }
}
