/*
 * Handles the reply to a price query sent through queryStockPrice. Each received packet first
 * posts empty message 1. A successful packet with a positive loginFlagG becomes a result row,
 * which is shown, added as a level of the second tab and given a back button. Other packets show
 * NO_ITEM_IN_GROUP, and network problems post a system text as message 3.
 */
package com.drateto.account.speedorder;

import android.os.Message;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class UserGroupQueryCallback implements NetworkListener {
    final SpeedOrderItemClickListener owner;

    UserGroupQueryCallback(SpeedOrderItemClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onNetworkEvent(Server server, String frontcode, String backcode) {
        this.owner.host.messageHandler.sendMessage(this.owner.host.messageHandler.obtainMessage(3, SystemMessage.getInstance().getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")));
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // This is sent before the check, so it goes out for both outcomes.
        this.owner.host.messageHandler.sendEmptyMessage(1);
        Object[] userGroup;
        if (packet.isOk() && packet.loginFlagG > 0) {
            userGroup = this.owner.host.collectSearchResults(packet);
            this.owner.host.listHandler.sendMessage(Message.obtain(this.owner.host.listHandler, 102, userGroup));
            // The same array is posted to the list handler before it is added to tabPagers[1].
            this.owner.host.tabPagers[1].add(userGroup);
            this.owner.host.buttonHandler.sendMessage(Message.obtain(this.owner.host.buttonHandler, 501, this.owner.host.backButtons[1]));
        } else {
            this.owner.host.messageHandler.sendMessage(this.owner.host.messageHandler.obtainMessage(2, this.owner.host.systemMessage.getMessage("NO_ITEM_IN_GROUP")));
        }
    }

    @Override
    public void onNetworkEventDetail(Server server, String frontcode, String backcode, int networkStatus, boolean isSend) {
        this.owner.host.messageHandler.sendMessage(this.owner.host.messageHandler.obtainMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK")));
    }
}
