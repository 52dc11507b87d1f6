/*
 * Receives warrant query replies on the handler's thread. A reply with zero server and error codes
 * stores its text body, rebuilds the results view and disconnects. Any other reply shows its error
 * text as message type 3.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.network.object.NetworkPacket;

class WarrantMessageHandler extends Handler {

    final WarrantView owner;

    WarrantMessageHandler(WarrantView view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message message) {
        NetworkPacket packet = (NetworkPacket) message.obj;
        if (owner.isSuccessful(packet)) {
            // The text is stored before the rebuild, because the layout code reads resultText
            // instead of taking the text as a parameter.
            owner.resultText = packet.textBody;
            owner.reloadResults();
            owner.hostPage.disconnect();
        } else {
            owner.hostPage.showMessage(3, packet.errorText);
        }
    }
}
