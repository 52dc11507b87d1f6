/*
 * Receives the QUERY server's reply to the delete-all-alerts request. Each callback first
 * disconnects the host. A reply with zero server and error codes posts message 1 to the screen's
 * messageHandler. An error reply, a timeout or a detailed network failure is instead shown to the
 * user, and no message is posted.
 */
package com.drateto.finance;

import android.widget.Toast;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class PublishCallback implements NetworkListener {
    PublishCallback(DeleteAllAlertsConfirmListener confirmListener) {
        owner = confirmListener;
    }

    final DeleteAllAlertsConfirmListener owner;

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        owner.owner.owner.host.disconnect();

        // Both codes must be zero; any other value counts as failure, and packet.errorText is
        // shown with code 7.
        if (packet.serverCode == 0 && packet.errorCode == 0) {
            // response delete table
            owner.owner.owner.messageHandler.sendEmptyMessage(1);
        } else {
            owner.owner.owner.host.showMessage(7, packet.errorText);
        }
    }

    @Override
    public void onNetworkEvent(Server srv, String request, String source) {
        owner.owner.owner.host.disconnect();

        // The timeout text is built from the server name and the request, with the value extracted
        // from source appended after " == ".
        owner.owner.owner.host.sendRequestWithCode(
                owner.owner.owner.systemMessage.getMessage(
                        "ERROR_PUBLISH_TIMEOUT",
                        srv.toString(), request
                ) + " == " + ValueFormatter.extractFunValue(source), Toast.LENGTH_LONG
        );
    }

    @Override
    public void onNetworkEventDetail(Server srv, String sender, String receiver, int protocolCode, boolean errorOccurred) {
        owner.owner.owner.host.disconnect();

        owner.owner.owner.host.sendStrings(
                7, owner.owner.owner.systemMessage.getMessage("ERROR_PUBLISH_FAILED"), sender
        );
    }
}
