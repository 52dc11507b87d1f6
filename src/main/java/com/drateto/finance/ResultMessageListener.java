/*
 * Handles replies for a DealVolumeView request. A reply with zero server and error codes hands its
 * table rows to the view's dataHandler as message what 2. Any other reply, and a network timeout
 * event, shows a type-3 message on the page instead. Detail events are ignored.
 */
package com.drateto.finance;

import android.os.Message;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

class ResultMessageListener implements NetworkListener {
    final DealVolumeView page;

    ResultMessageListener(DealVolumeView page) {
        this.page = page;
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        if(packet.serverCode == 0 && packet.errorCode == 0) {
            Message message = this.page.dataHandler.obtainMessage();
            message.obj = packet.tableRows;
            message.what = 2;
            this.page.dataHandler.sendMessage(message);
        } else {
            this.page.page.showMessage(3, packet.errorText);
        }

    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String function, String data) {
        // The shown text is the timeout message filled with the server and function names, then "
        // == ", then the value ValueFormatter extracts from the event data.
        this.page.page.showMessage(3, this.page.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), function) + " == " + ValueFormatter.extractFunValue(data));
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String function, String data, int status, boolean flag) {
    }
}
