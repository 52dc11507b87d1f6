/*
 * Handles the reply to the request sent by StockRowAdapter.queryBackward. Each of the three
 * callbacks first calls host.disconnect. A reply with serverCode and errorCode both zero refreshes
 * the page, and any other reply or network event shows a message instead.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class BackwardQueryCallback implements NetworkListener {
    final StockRowAdapter adapter;

    BackwardQueryCallback(StockRowAdapter a) {
        adapter = a;
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        adapter.page.host.disconnect();

        // A nonzero value in either code counts as failure and shows the packet's errorText
        // through showMessage with 7.
        if ((packet.serverCode == 0) && (packet.errorCode == 0)) {
            adapter.page.refresh();
        }
        else
        {
            adapter.page.host.showMessage(7,
                    packet.errorText);
        }
    }

    @Override
    public void onNetworkEvent(Server server, String message, String errorCode) {
        adapter.page.host.disconnect();

        String exchange = adapter.page.systemMessage.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT");

        // The error code is passed through ValueFormatter.extractFunValue and joined to the
        // timeout text with " == ".
        adapter.page.host.showMessage(3,
                exchange + " == " + ValueFormatter.extractFunValue(errorCode));
    }

    @Override
    public void onNetworkEventDetail(Server server, String message, String errorCode, int errorId, boolean isDetail) {
        adapter.page.host.disconnect();
        // All arguments are ignored and only the no-network text from the SystemMessage singleton
        // is shown.
        adapter.page.host.showMessage(3,
                SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
    }
}
