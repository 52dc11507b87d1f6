/*
 * Represents one batch quote request to a single server for a StockQueryHelper. Symbols are
 * appended to the command text, and send() hands the built request to the helper's controller with
 * this object as the listener. The packet, timeout and publish-failure callbacks set hasData,
 * hasError and errorText, and may store rows in the owner's cache. After each outcome the callback
 * checks the owner's readiness and triggers its completion, so the last command to finish produces
 * the single result. The callbacks are synchronized on this command.
 */
package com.drateto.finance.phone.core.custom;

import android.os.Message;
import android.util.Log;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;

import java.util.ArrayList;

/**
 * Network request object for one group of symbols on one server.
 */
class StockQueryCommand implements NetworkListener
{
    /**
     * The owner provides the shared controller, cache, summaryMap and handler. Its readiness
     * checks decide when results are reported.
     */
    final StockQueryHelper owner;
    public NetworkHandle.Server server;
    public String command;
    public boolean hasError;
    public boolean hasData;
    public String errorText;

    public StockQueryCommand(final StockQueryHelper owner,final NetworkHandle.Server server,final String command)
    {
        this.owner = owner;
        this.server = server;
        this.command = command;
    }

    /**
     * Appends one symbol to this query batch.
     *
     * @param symbol symbol text appended to the command
     */
    public void appendCommand(final String symbol)
    {
        // Plain concatenation: the caller must supply separators. checkCurrentItems splits this
        // text on commas to recover the symbols.
        this.command += symbol;
    }

    /**
     * Sends this batch to the assigned server.
     */
    public void send()
    {
        final String builtCommand = RequestBuilder.getInstance().build(this.command);
        // Sends with type "STK" and the value 100000 to this command's own server. The response
        // arrives through the listener callbacks below.
        this.owner.controller.requestDataFull(this,builtCommand,"STK",100000,this.server);
    }

    /**
     * Handles a received packet.
     */
    @Override
    public synchronized void onPacketReceived(final NetworkPacket networkPacket)
    {
        DebugLog.debug("MultiStockQueryHelper::callback()");
        // A packet succeeds only when both errorCode and serverCode are 0. A successful packet
        // with null stocks sets neither hasData nor hasError.
        if(networkPacket.errorCode == 0 && networkPacket.serverCode == 0)
        {
            if(networkPacket.stocks != null)
            {
                this.hasData = true;
                this.owner.cacheItems(networkPacket.stocks);
            }
        }
        else
        {
            this.hasError = true;
            this.errorText = networkPacket.errorText;
        }
        // The readiness check runs after every packet, so whichever command finishes last triggers
        // notifyStatus.
        if(this.owner.allReady())
        {
            this.owner.notifyStatus();
        }
    }

    @Override
    public synchronized void onNetworkEvent(final NetworkHandle.Server server,final String type,final String command)
    {
        DebugLog.debug("MultiStockQueryHelper::callbackTimeout(" + server + ") command=" + command);

        /*
         * If all requested symbols are already in the current item map,
         * do not treat the timeout as failed.
         */
        if(!this.checkCurrentItems(this.command.split(",")))
        {
            // A timeout counts as a failure only when summaryMap cannot supply every requested
            // symbol. When it can, checkCurrentItems has already cached those rows and may have
            // notified the owner.
            this.hasError = true;
            this.errorText = server + "\u8cc7\u6599\u56de\u50b3\u903e\u6642\u3002";
            // Records the full error text as an extra id. The publish-failure path below records a
            // shorter server-based text instead.
            this.owner.addExtraId(this.errorText);
            if(this.owner.allReady())
            {
                this.owner.notifyStatus();
            }
        }
    }

    @Override
    public synchronized void onNetworkEventDetail(final NetworkHandle.Server server,final String command,final String type,final int timeout,final boolean flag)
    {
        DebugLog.debug("MultiStockQueryHelper::onPublishCommandFail(" + server + ") command=" + command);

        /*
         * Same protection for publish/send failure callbacks.
         */
        if(!this.checkCurrentItems(this.command.split(",")))
        {
            this.errorText = "(" + server + ")\u767c\u9001\u96fb\u6587\u7570\u5e38\uff0c\u7121\u6cd5\u53d6\u5f97\u5831\u50f9\u8cc7\u6599\u3002";
            this.hasError = true;
            this.owner.addExtraId(server + "\u65b7\u7dda");
            // Unlike the other callbacks, this path checks isDone and posts message 2 with arg1
            // 242 directly. MultiStockQueryHandler passes that arg1 to the callback as the result
            // code and then runs its stop case.
            if(this.owner.isDone())
            {
                this.errorText += "Publish command had failed!";
                Message message = this.owner.handler.obtainMessage(2);
                message.arg1 = 242;
                message.sendToTarget();
            }
        }
    }

    /**
     * Checks whether current snapshot map contains every requested symbol.
     *
     * @param symbols requested symbol array
     * @return true when snapshot data can complete this query
     */
    private boolean checkCurrentItems(final String[] symbols)
    {
        // Succeeds only when summaryMap is non-empty and contains every symbol. For example, the
        // command "A,B" with only A in the map collects 1 of 2 and returns false. A trailing comma
        // adds no symbol, because split drops trailing empty strings.
        if(this.owner.summaryMap != null && this.owner.summaryMap.size() > 0)
        {
            final ArrayList list = new ArrayList();
            for(String symbol : symbols)
            {
                if(this.owner.summaryMap.containsKey(symbol))
                {
                    list.add(this.owner.summaryMap.get(symbol));
                }
            }
            if(list.size() == symbols.length)
            {
                Log.d("StockApp","MultiStockQueryHelper::checkFromCurrentItems length=" + symbols.length);
                this.hasData = true;
                // Treats the snapshot rows as this command's data. This path can itself complete
                // the query through notifyStatus.
                this.owner.cacheItems((StockInfo[])list.toArray(new StockInfo[0]));
                if(this.owner.allReady())
                {
                    this.owner.notifyStatus();
                }
                return true;
            }
        }
        return false;
    }
}
