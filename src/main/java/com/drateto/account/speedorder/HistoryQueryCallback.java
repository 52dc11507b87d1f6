/*
 * Handles the reply to a history search. A reply with zero errorCode and serverCode has its rows
 * collected, posted as message 104 to listHandler and inserted at the front of tab page 3. Message
 * 1 is posted to messageHandler before the reply is checked, so it also goes out for failed
 * replies. A missing network posts message 1 before the error text (message 3), while a timeout
 * posts only the error text.
 */
package com.drateto.account.speedorder;

import android.os.Message;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class HistoryQueryCallback implements NetworkListener {

    final ProductSearchDialog page;

    HistoryQueryCallback(final ProductSearchDialog page) {
        super();
        this.page = page;
    }

    @Override
    public void onNetworkEventDetail(final Server server, final String sn, final String message, final int iType, final boolean bShowDialog) {
        this.page.messageHandler.sendEmptyMessage(1);
        this.page.messageHandler.sendMessage(this.page.messageHandler.obtainMessage(3, (Object)SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK")));
    }

    @Override
    public void onNetworkEvent(final Server server, final String sn, final String message) {
        this.page.messageHandler.sendMessage(this.page.messageHandler.obtainMessage(3, (Object)SystemMessage.getInstance().getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")));
    }

    @Override
    public void onPacketReceived(final NetworkPacket networkPacket) {
        this.page.messageHandler.sendEmptyMessage(1);
        // Both codes must be zero; any other reply leaves the tab page and the list untouched.
        if (networkPacket.errorCode == 0 && networkPacket.serverCode == 0) {
            final Object[] rows = this.page.collectSearchResults(networkPacket);
            this.page.listHandler.sendMessage(Message.obtain(this.page.listHandler, 104, (Object)rows));
            this.page.tabPagers[3].insert(0, rows);
        }
    }
}
