/*
 * Handles the reply to the confirm-code request sent by ConfirmClickListener2 for the account id
 * that listener resolved. On success it saves the phone number, overwrites the cached GSN entry
 * for that product and account with an encoded fixed value, and posts message 5 to show the
 * completion dialog. On any failure it posts message 4 to unlock the code input and shows an error
 * through sendObject(7, ...).
 */
package com.drateto.finance;

import com.drateto.auth.TelPhoneStore;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

class ConfirmCallback implements NetworkListener {

    final ConfirmClickListener2 owner;
    /**
     * This must be the same id ConfirmClickListener2 used to read the GSN cache, so the key
     * written here is the key read on the next confirm.
     */
    final String accountId;

    ConfirmCallback(ConfirmClickListener2 confirmClickListener2, String accountId) {
        this.owner = confirmClickListener2;
        this.accountId = accountId;
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        if ((packet.serverCode == 0) && (packet.errorCode == 0)) {
            if (packet.fields[0].equals("0")) {
                ValueFormatter temp = ValueFormatter.getInstance();

                // The number is read from the input when the reply arrives, not when the request
                // was sent. The phone field has stayed locked since message 1, unless a reset was
                // pressed.
                TelPhoneStore.savePhoneNumber(owner.owner.context,
                        owner.owner.mobileInput.getText()
                                .toString(), MobileInfo.getInstance().getUnique(2));

                // The key is "GSN_" + getProdId(2) + "_" + accountId. For example, product P and
                // account A give "GSN_P_A".
                temp.saveCacheBytes("GSN_" + MobileInfo.getInstance().getProdId
                        (2) + "_" + accountId, temp
                        .encodeString("00000000000000"), owner.owner.context);

                // Message 5 leaves the code input locked from message 3, so the code cannot be
                // resubmitted while the dialog is up.
                owner.owner.handler.sendEmptyMessage(5);
            } else {
                owner.owner.handler.sendEmptyMessage(4);

                owner.owner.owner.sendObject(7,
                        packet.fields[1]);
            }
        } else {
            owner.owner.handler.sendEmptyMessage(4);

            owner.owner.owner.sendObject(7, packet.errorText);
        }
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server host, String functionName,
                                     String errorCode, int errorArgs, boolean isCache) {
        // Both codes are -1 on this packet, so it always ends in the failure branch with message 4
        // and the no-connection text.
        NetworkPacket errorPacket = owner.owner.createErrorResult(functionName);

        onPacketReceived(errorPacket);
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server host, String functionName, String errorText) {
        // On this event the code input is unlocked. The text joins ERROR_PUBLISH_TIMEOUT (filled
        // with host and function name) to the value extracted from errorText.
        owner.owner.handler.sendEmptyMessage(4);

        owner.owner.owner
                .sendObject(7, this.owner.message.getMessage("ERROR_PUBLISH_TIMEOUT",
                        host.toString(), functionName) + " == " +
                        ValueFormatter.extractFunValue(errorText));
    }
}
