/*
 * Handles the network reply to the authorization-code request sent by SendAuthClickListener. A
 * success reply whose first field is "0" posts message 0, which shows the code input; the phone
 * field stays locked. Any other outcome posts message 2 to unlock the phone input and shows an
 * error text through sendObject(7, ...). Detailed network errors become a failed packet and go
 * through the same path.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

class AuthCallback implements NetworkListener {

    final SendAuthClickListener owner;

    AuthCallback(SendAuthClickListener sendAuthClickListener) {
        this.owner = sendAuthClickListener;
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // Both codes must be zero for the reply to count. fields[0] is then the result flag, and
        // when it is not "0", fields[1] holds the text shown to the user.
        if ((packet.serverCode == 0) && (packet.errorCode == 0)) {

            if (packet.fields[0].equals("0")) {
                this.owner.owner.handler.sendEmptyMessage(0);
            } else {
                this.owner.owner.handler.sendEmptyMessage(2);

                owner.owner.owner.sendObject(7,
                        packet.fields[1]);
            }
        } else {
            this.owner.owner.handler.sendEmptyMessage(2);

            owner.owner.owner.sendObject(7, packet.errorText);
        }
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server host, String functionName,
                                     String errorCode, int errorArgs, boolean isCache) {
        // createErrorResult sets both codes to -1, so onPacketReceived always takes its failure
        // branch for this packet.
        NetworkPacket errorPacket = owner.owner.createErrorResult(functionName);

        onPacketReceived(errorPacket);
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server host, String functionName, String errorCode) {
        // On this event the phone input is unlocked. The message joins the ERROR_PUBLISH_TIMEOUT
        // text (filled with host and function name) to the value extracted from errorCode with "
        // == ".
        this.owner.owner.handler.sendEmptyMessage(2);

        owner.owner.owner
                .sendObject(7, this.owner.message.getMessage("ERROR_PUBLISH_TIMEOUT",
                        host.toString(), functionName) + " == " +
                        ValueFormatter.extractFunValue(errorCode));
    }
}
