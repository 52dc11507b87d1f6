/*
 * Receives the quote request that TransactionDetailPage.onStateChanged sends after a reconnect. On
 * success it replaces the page's current stock with the first returned stock and calls refresh,
 * which reloads the tick data. Errors, and responses without stock data, are shown through the
 * host with message type 3.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

/**
 * 重新連線時的報價請求監聽實作類別
 *
 */
class QuoteRetryListener implements NetworkListener {
    final TransactionDetailPage page;

    QuoteRetryListener(TransactionDetailPage page) {
        this.page = page;
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String func, String message) {
        // The timeout text is built from the server name and function, followed by the value taken
        // from the message.
        this.page.host.showMessage(3, this.page.messages.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), func) + " == " + ValueFormatter.extractFunValue(message));
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String func, String message, int reqId, boolean finished) {
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // Success requires both serverCode and errorCode to be 0.
        if (0 == packet.serverCode && 0 == packet.errorCode) {
            // currentStock is cleared before the check, so an empty stock list leaves the page
            // with no current stock.
            this.page.currentStock = null;
            if (packet.stocks != null && packet.stocks.length > 0) {
                this.page.currentStock = packet.stocks[0];
                this.page.refresh();
            } else {
                this.page.host.showMessage(3, this.page.messages.getMessage("SERVER_NO_RETURN_ANY_STOCK_DATA"));
            }
        } else {
            this.page.host.showMessage(3, packet.errorText);
        }

    }
}
