/*
 * Network callback for a refresh query. An ok packet is forwarded whole, as message 202, to the
 * dialog's resultHandler, which does the actual work. Missing-network and timeout events post
 * message 3 with a localised error text to messageHandler. A packet that is not ok is dropped
 * without any message, and unlike the category and history callbacks this one never posts message
 * 1.
 */
package com.drateto.account.speedorder;

import android.os.Message;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class RefreshQueryCallback implements NetworkListener {

    final ProductSearchDialog page;

    RefreshQueryCallback(final ProductSearchDialog page) {
        super();
        this.page = page;
    }

    @Override
    public void onNetworkEventDetail(final Server server, final String sn, final String message, final int iType, final boolean bShowDialog) {
        this.page.messageHandler.sendMessage(this.page.messageHandler.obtainMessage(3, (Object)SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK")));
    }

    @Override
    public void onNetworkEvent(final Server server, final String sn, final String message) {
        this.page.messageHandler.sendMessage(this.page.messageHandler.obtainMessage(3, (Object)SystemMessage.getInstance().getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")));
    }

    @Override
    public void onPacketReceived(final NetworkPacket networkPacket) {
        if (networkPacket.isOk()) {
            this.page.resultHandler.sendMessage(Message.obtain(this.page.resultHandler, 202, (Object)networkPacket));
        }
    }
}
