/*
 * Handles replies to requests made by AccountPage and AccountDataCallback. Except for failed
 * packets, it never touches the UI itself and only posts to the page's mainHandler: message 1 with
 * text, 2 with the reply object and 3 with an AccountOption. Failed packets show their error text
 * directly through the controller.
 */
package com.drateto.account;

import android.text.TextUtils;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.accounts.AccountOption;
import com.drateto.securities.object.AccountsObject;

class NetworkCallback implements NetworkListener {
    final AccountPage owner;

    NetworkCallback(AccountPage target) {
        this.owner = target;
    }

    @Override
    public void onPacketReceived(NetworkPacket basePacket) {
        if (basePacket.isOk()) {
            AccountsObject bodyContent = (AccountsObject) basePacket.payloadObject;
            // A successful reply with no payload posts only a "no data" message.
            if (bodyContent == null) {
                owner.mainHandler.sendMessage(owner.mainHandler.obtainMessage(1, "無資料顯示!"));
            } else {
                if (!TextUtils.isEmpty(bodyContent.getMSG())) {
                    // With a message, an MSGACT starting with "@" is looked up in the reply's
                    // link-function table and posted as a notification. A non-null MSGACT without
                    // "@" posts nothing for the message. With no MSGACT the message is shown, and
                    // W8001 and WBNK replies stop there.
                    if (bodyContent.getMSGACT() != null) {
                        if (bodyContent.getMSGACT().startsWith("@")) {
                            String actionCode = bodyContent.getMSGACT();
                            String funcCode = bodyContent.getLinkFunc().get(actionCode);
                            AccountOption messageItem = new AccountOption(bodyContent.getMSG(), funcCode);
                            owner.mainHandler.sendMessage(owner.mainHandler.obtainMessage(3, messageItem));
                        }
                    } else {
                        owner.mainHandler.sendMessage(owner.mainHandler.obtainMessage(1, bodyContent.getMSG()));
                        // W8001 與 WBNK 只顯示訊息，不再處理 HTML
                        if (basePacket.functionName.startsWith("W8001") || basePacket.functionName.startsWith("WBNK")) {
                            return;
                        }
                    }
                }
                // HTML is checked after the message, so one reply can post both a message and a
                // result screen. mainHandler handles them in the order they were posted.
                if (!TextUtils.isEmpty(bodyContent.getHTML())) {
                    owner.mainHandler.sendMessage(owner.mainHandler.obtainMessage(2, bodyContent));
                }
            }
        } else {
            owner.host.showMessage(7, basePacket.errorText);
        }
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server message, String server, String symbol, int submitForm, boolean source) {
        // Ignores every parameter and posts the no-network text as message 1.
        owner.mainHandler.sendMessage(owner.mainHandler.obtainMessage(1, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK")));
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server description, String taskId, String message) {
        // Builds the same timeout text as AccountPage.onNetworkEvent but shows it through the
        // handler.
        String tips = SystemMessage.getInstance().getMessage("ERROR_PUBLISH_TIMEOUT", description.toString(), taskId) + " == " + ValueFormatter.extractFunValue(message);
        owner.mainHandler.sendMessage(owner.mainHandler.obtainMessage(1, tips));
    }
}
