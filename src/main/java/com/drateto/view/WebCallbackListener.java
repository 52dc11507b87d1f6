/*
 * Receives the network reply for a page request started by BaseWebView.sendTo and reports it to
 * the page by calling the JavaScript function named callbackName. A successful reply passes the
 * payload through with code 0. Every failure path reports code A101 with a description.
 */
package com.drateto.view;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.object.AccountsObject;

class WebCallbackListener
    implements NetworkListener
{

    WebCallbackListener(BaseWebView basewebview, String callback)
    {
        owner = basewebview;
        callbackName = callback;
    }

    @Override
    public void onPacketReceived(NetworkPacket networkpacket)
    {
        if(networkpacket.isOk())
        {
            // The PWCENTER text is inserted as the data value without quoting, so it must already
            // be valid JSON. payloadObject must be an AccountsObject.
            String json = (new StringBuilder()).append("{\"cmd\":\"sendto\",\"code\":\"0\",\"desc\":\"\u6210\u529F\",\"data\":").append(((AccountsObject)networkpacket.payloadObject).PWCENTER).append("}").toString();
            owner.runJavascript((new StringBuilder()).append("javascript:").append(callbackName).append("(").append(json).append(")").toString());
        } else
        {
            // The description reads errorCode.serverCode:errorText, for example 3.12:text.
            String codes = (new StringBuilder()).append(String.valueOf(networkpacket.errorCode)).append(".").append(String.valueOf(networkpacket.serverCode)).toString();
            owner.sendToJs("A101", (new StringBuilder()).append(codes).append(":").append(networkpacket.errorText).toString(), callbackName);
        }
        // The loading indicator is dismissed whether the packet succeeded or failed.
        owner.controller.disconnect();
    }

    @Override
    public void onNetworkEvent(com.drateto.finance.phone.network.NetworkHandle.Server server, String sn, String message)
    {
        // The network event callbacks report A101 with a fixed message and do not call disconnect.
        owner.sendToJs("A101", "\u96FB\u6587\u50B3\u9001\u903E\u6642", callbackName);
    }

    @Override
    public void onNetworkEventDetail(com.drateto.finance.phone.network.NetworkHandle.Server server, String sn, String message, int iType, boolean bShowDialog)
    {
        owner.sendToJs("A101", "\u96FB\u6587\u50B3\u9001\u5931\u6557", callbackName);
    }

    final BaseWebView owner;
    final String callbackName;
}
