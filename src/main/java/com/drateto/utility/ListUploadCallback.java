/*
 * Handles the reply to the list upload: it disconnects first, then reports 1 to the listener on
 * success, or shows the error text and reports 0 on failure. Timeouts and errors are passed to the
 * owner, which disconnects and shows a message. This class never touches CustomListSyncer.syncing.
 */
package com.drateto.utility;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

class ListUploadCallback implements NetworkListener {
    final CustomListSyncer owner;

    ListUploadCallback(CustomListSyncer owner){
        this.owner = owner;
    }

    @Override
    public void onPacketReceived(NetworkPacket packet){
        owner.connection.disconnect();
        if(packet.isOk()){
            // With no listener set, the result is seen only through the message on the failure
            // path.
            if(owner.listener != null) {
                owner.listener.onItemChanged(1);
            }
        } else {
            owner.connection.showMessage(7, packet.errorText);

            if(owner.listener != null) {
                owner.listener.onItemChanged(0);
            }
        }
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String packet, String errorText){
        this.owner.onRequestTimeout(server, packet, errorText);
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String packet, String errorText, int errorCode, boolean isTimeout){
        this.owner.onRequestError(server, packet, errorText, errorCode, isTimeout);
    }
}
