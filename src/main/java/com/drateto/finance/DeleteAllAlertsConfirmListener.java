/*
 * Runs when the delete-all confirmation is accepted. It sorts the list's stocks by which alert
 * server holds their alerts, shows a loading message, and sends a delete request to the QUERY
 * server, the OSF server or both. Each request carries every code in the list. Replies go to
 * PublishCallback or OsfPublishCallback.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;

class DeleteAllAlertsConfirmListener implements DialogInterface.OnClickListener {
    DeleteAllAlertsConfirmListener(DeleteAllAlertsClickListener tmp) {
        owner = tmp;
    }

    final DeleteAllAlertsClickListener owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean hasQueryStock = false;
        boolean hasOsfStock = false;

        // Comma-terminated list of every stock code, with or without alerts; for example, codes A
        // and B give "A,B,".
        StringBuilder list = new StringBuilder();
        for (StockInfo stock : owner.owner.stocks) {
            // Without a usable last result (none, or a nonzero server or error code), it cannot
            // tell who holds the alerts, so both servers are targeted.
            if(owner.owner.lastResult == null || owner.owner.lastResult.serverCode != 0 || owner.owner.lastResult.errorCode != 0) {
                hasOsfStock = true;
                hasQueryStock = true;
            } else {
                // A code with alerts and a futures suffix counts for OSF, and any other code with
                // alerts counts for QUERY. Codes without alerts set neither flag.
                if(owner.owner.lastResult.alertFlags.containsKey(stock.code) && ValueFormatter.containsAnyToken(stock.code, MarketSuffix.FUTURES_SUFFIX)) {
                    hasOsfStock = true;
                } else if(owner.owner.lastResult.alertFlags.containsKey(stock.code)) {
                    hasQueryStock = true;
                }
            }

            list.append(stock.code).append(",");
        }

        // Uses the same OSF condition as the OSF request below, so the loading message shows only
        // when at least one request is about to be sent.
        if (hasQueryStock || (hasOsfStock && owner.owner.alertEnabled && NetworkHandle.isOsfEnabled())) {
            owner.owner.host.sendRequest(
                    owner.owner.systemMessage.getMessage("DATA_LOAD")
            );
        }

        if (hasQueryStock) {
            String content = RequestBuilder.getInstance().buildAlarmDelete("", list.toString(), owner.owner.mobileInfo.getProdId(2), "", "");
            Server eventId = Server.QUERY;
            NetworkListener listener = new PublishCallback(this);

            owner.owner.host.requestDataFull(
                    listener, content,
                    "STK", 100000, eventId
            );
        }

        // OSF deletion also needs alerts enabled on this screen and OSF support in NetworkHandle;
        // otherwise OSF-held alerts are not sent for deletion.
        if(hasOsfStock && owner.owner.alertEnabled && NetworkHandle.isOsfEnabled()) {
            String content = RequestBuilder.getInstance().buildOsfAlarmDelete("", list.toString(), owner.owner.mobileInfo.getProdId(2), "", "", "", "");
            Server eventId = Server.OSFQUERY;
            NetworkListener listener = new OsfPublishCallback(this);

            owner.owner.host.requestDataFull(
                listener, content,
                "STK", 100000, eventId
            );
        }
    }
}
