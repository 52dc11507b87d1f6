/*
 * Handles the stock lookup reply for a DealVolumeView. A reply with zero server and error codes
 * replaces the view's product and calls refresh. A reply without stocks, an error reply or a
 * timeout event shows a type-3 message. Detail events are ignored.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

class StockQueryListener implements NetworkListener {
    final DealVolumeView page;

    StockQueryListener(DealVolumeView page) {
        this.page = page;
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String function, String data) {
        this.page.page.showMessage(3, this.page.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), function) + " == " + ValueFormatter.extractFunValue(data));
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        if(packet.serverCode == 0 && packet.errorCode == 0) {
            // Cleared first so that a successful reply carrying no stocks leaves no earlier
            // product behind.
            this.page.product = null;
            if(packet.stocks != null) {
                // Only the first returned stock is used. refresh runs only once the
                // product is set.
                this.page.product = packet.stocks[0];
                this.page.refresh();
            } else {
                this.page.page.showMessage(3, this.page.systemMessage.getMessage("SERVER_NO_RETURN_ANY_STOCK_DATA"));
            }
        } else {
            this.page.page.showMessage(3, packet.errorText);
        }

    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String function, String data, int status, boolean flag) {
    }
}
