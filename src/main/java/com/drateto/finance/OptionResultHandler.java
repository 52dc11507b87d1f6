/*
 * Processes the network reply to an SOT product query on the handler's thread. It drops the
 * parent's connection, then checks the server code and the error code. A valid SOT reply with
 * product data opens the owner's product-choice dialog, and every other outcome shows a message
 * dialog.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.object.NetworkPacket;

class OptionResultHandler extends Handler {

    final StockOptionV2 owner;

    OptionResultHandler(StockOptionV2 v2) {
        owner = v2;
    }

    @Override
    public void handleMessage(Message message) {
        // Disconnecting first ends the loading state whatever the outcome below.
        owner.parentContext.disconnect();
        NetworkPacket packet = (NetworkPacket) message.obj;

        if (packet.serverCode == 0) {
            if (packet.errorCode == 0) {
                // Codes and names come from the packet's stocks. A null result is treated the same
                // as a non-SOT function: no match.
                String[][] data = ProductResultHandler.codesAndNames(packet.stocks);
                if (owner.funCode.equals("SOT") && data != null) {
                    // The first reply after a load clears the flag and passes -1 as the count.
                    // Later replies pass the itemCount that the last SOT list click stored.
                    if (owner.loading) {
                        owner.loading = false;
                        owner.itemCount = -1;
                    }
                    owner.showProductChoice(owner.itemCount, owner.hotTitle, data);
                } else {
                    DialogHelper.showMessage(owner.parentContext.getActivity(), owner.systemMessage.getMessage("NO_MATCH_PRODUCT"));
                }
            } else {
                DialogHelper.showMessage(owner.parentContext.getActivity(), packet.errorText);
            }
        } else {
            DialogHelper.showMessage(owner.parentContext.getActivity(), packet.errorText);
        }
    }
}
