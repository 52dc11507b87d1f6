/*
 * Handles the reply to the account query that the "STOCK" group sends. The reply's second
 * inventory ID holds a comma-separated code list, which is rejoined and handed to queryStockPrice
 * as a built price request. Any other reply posts NO_ITEM_IN_GROUP, and network failures post a
 * system text.
 */
package com.drateto.account.speedorder;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;

class GroupQueryCallback implements NetworkListener {
    final SpeedOrderItemClickListener owner;

    GroupQueryCallback(SpeedOrderItemClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // Both an ok packet and a positive W3099 inventory count are needed. Otherwise the user sees
        // NO_ITEM_IN_GROUP.
        if (packet.isOk() && packet.tpPacket.inventoryCount > 0) {
            StringBuffer codeList = new StringBuffer();
            String userData = packet.tpPacket.inventoryIds[1];
            // Appending "," after every split piece leaves a trailing comma: "A,B" becomes "A,B,".
            // Because split drops trailing empty pieces, "A," also becomes "A,".
            for (String code : userData.split(",")) {
                codeList.append(code).append(",");
            }
            this.owner.queryStockPrice(RequestBuilder.getInstance().build(codeList.toString()));
            return;
        }
        this.owner.host.messageHandler.sendMessage(this.owner.host.messageHandler.obtainMessage(2, this.owner.host.systemMessage.getMessage("NO_ITEM_IN_GROUP")));
    }

    @Override
    public void onNetworkEvent(Server server, String frontcode, String backcode) {
        // Network problems use message code 3, while an empty or failed reply uses code 2.
        this.owner.host.messageHandler.sendMessage(this.owner.host.messageHandler.obtainMessage(3, SystemMessage.getInstance().getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")));
    }

    @Override
    public void onNetworkEventDetail(Server server, String frontcode, String backcode, int networkStatus, boolean isSend) {
        this.owner.host.messageHandler.sendMessage(this.owner.host.messageHandler.obtainMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK")));
    }
}
