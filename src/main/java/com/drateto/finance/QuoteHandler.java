/*
 * Drives the alert setting page through a chain of handler messages sent to page.handler. Case 902
 * turns the alert settings in the last response into ordered keys and StockRow entries, then sends
 * an alert list query or goes on to 901 or 904. Cases 901 and 903 send quote queries for the stock
 * and overseas keys, and 906 appends overseas results to page.conditions. Cases 905 and 907 copy
 * names into the rows and build a new StockRowAdapter, while 904 empties the page; each of these
 * three then sends 999. The page's state, selectedKeys, conditions and conditionItems are shared
 * across the steps, and rows match results only by array index.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;

import java.util.Hashtable;

class QuoteHandler extends Handler {
    /**
     * The page whose fields every case reads and writes; it is also passed as the first argument
     * of requestDataFull.
     */
    final AlertSettingView page;
    
    QuoteHandler (AlertSettingView v) {
        super();
        page = v;
    }

    // Stock keys first, then overseas keys, each in their original order.
    private static String[] stockKeysFirst (String[] keys) {
        // The array gets one pass per group and so keeps the input length; for example, [A, Bx, C]
        // where only Bx has a futures token becomes [A, C, Bx].
        String[] ordered = new String[keys.length];
        int n = 0;
        for (String code : keys)
            if (!ValueFormatter.containsAnyToken(code, MarketSuffix.FUTURES_SUFFIX)) ordered[n++] = code;
        for (String code : keys)
            if (ValueFormatter.containsAnyToken(code, MarketSuffix.FUTURES_SUFFIX)) ordered[n++] = code;
        return ordered;
    }

    @Override
    public void handleMessage (Message msg) {
        switch (msg.what) {
            case 901:
            {
                StringBuilder stkCodes = new StringBuilder();
                StringBuilder osfCodes = new StringBuilder();
                boolean stkFlag = false;
                boolean osfFlag = false;

                // Each code is followed by a comma, so two stock keys A and C give "A,C,".
                // selectedKeys must be non-null here.
                for (String code : page.selectedKeys)
                {
                    if(!ValueFormatter.containsAnyToken(code, MarketSuffix.FUTURES_SUFFIX))
                    {
                        stkCodes.append(code + ",");
                        stkFlag = true;
                    }
                    else
                    {
                        osfCodes.append(code + ",");
                        osfFlag = true;
                    }
                }

                // send request packets; when both kinds exist only the stock query is sent
                if (stkFlag && osfFlag){
                    page.host.requestDataFull(page,
                            RequestBuilder.getInstance().build(stkCodes.toString()),
                            "STK",
                            100000,
                            Server.QUERY);
                } else if (stkFlag) {
                    page.host.requestDataFull(page,
                            RequestBuilder.getInstance().build(stkCodes.toString()),
                            "STK",
                            100000,
                            Server.QUERY);
                } else {
                    // This branch is reached with no stock keys, including an empty selectedKeys,
                    // which sends an empty code list. Conditions are cleared and state is set to
                    // 906 before the overseas query.
                    page.conditions = null;
                    page.state = 906;
                    page.host.requestDataFull(page,
                            RequestBuilder.getInstance().build(osfCodes.toString()),
                            "STK",
                            100000,
                            Server.OSFQUERY);
            }
                break;
            }

            case 902:
                // launch quote server and alert server query

                Hashtable h = page.lastResponse.alertSettings;

                // empty case
                if (h.size() == 0)
                {
                    // Even with no settings, the alert list query is sent when alerts and the
                    // overseas service are both on. In that case selectedKeys is cleared, so case
                    // 903, if it runs, goes straight to 905.
                    if (page.alertsEnabled && NetworkHandle.isOsfEnabled()) {
                        page.state = 2;
                        String symbols = "";
                        page.selectedKeys = null;
                        page.host.requestDataFull(page,
                                RequestBuilder.getInstance().buildAlertListQuery(symbols, page.mobileInfo.getProdId(2)),
                                "STK",
                                100000,
                                Server.OSFQUERY);
                    } else {
                        this.sendMessage(Message.obtain(page.handler, 904));
                    }
                }
                else
                {
                    // Row order puts stock keys before overseas keys. selectedKeys[i],
                    // conditionItems[i] and later conditions[i] are matched by index only.
                    java.util.Set ks = h.keySet();
                    page.selectedKeys = new String[ks.size()];
                    // toArray fills the sized array in the Hashtable's own key order, and
                    // stockKeysFirst then reorders it.
                    page.selectedKeys = (String[]) ks.toArray(page.selectedKeys);
                    page.selectedKeys = stockKeysFirst(page.selectedKeys);

                    page.conditionItems = new StockRow[page.selectedKeys.length];

                    for (int i = 0; i < page.selectedKeys.length; i++) {
                        page.conditionItems[i] = new StockRow(page);
                        // parseConditions gets the key's setting string and the new row, and its
                        // return value becomes the row's condition count.
                        page.conditionItems[i].conditionCount =
                                page.parseConditions((String) h.get(page.selectedKeys[i]),
                                        page.conditionItems[i]);
                    }

                    // Same test as the empty case, but selectedKeys is kept. Without the alert
                    // list query, the quotes are requested straight away through 901.
                    if (page.alertsEnabled && NetworkHandle.isOsfEnabled()) {
                        page.state = 2;
                        String symbols = "";
                        page.host.requestDataFull(page,
                                RequestBuilder.getInstance().buildAlertListQuery(symbols, page.mobileInfo.getProdId(2)),
                                "STK",
                                100000,
                                Server.OSFQUERY);
                    } else {
                        this.sendMessage(Message.obtain(page.handler, 901));
                    }
                }

                break;

            case 903:
                // conditions starts as the stocks of the last response; 906 appends any overseas
                // results after them.
                page.conditions = page.lastResponse.stocks;

                boolean osfFlag = false;
                StringBuilder osfCodes = new StringBuilder();

                // A null selectedKeys, as left by the empty case of 902, skips the overseas query.
                if (page.selectedKeys != null) {
                    for (String code : page.selectedKeys) {
                        if (ValueFormatter.containsAnyToken(code, MarketSuffix.FUTURES_SUFFIX)) {
                            osfCodes.append(code + ",");
                            osfFlag = true;
                        }
                    }

                    // send request packets
                    if (osfFlag) {
                        // Only the overseas codes are sent here, with state 906 set first; with no
                        // overseas keys the page is finished through 905 after 10 ms.
                        page.state = 906;
                        page.host.requestDataFull(page,
                                RequestBuilder.getInstance().build(osfCodes.toString()),
                                "STK",
                                100000,
                                Server.OSFQUERY);
                    } else {
                        this.sendMessageDelayed(Message.obtain(page.handler, 905), 10);
                    }
                } else {
                    this.sendMessageDelayed(Message.obtain(page.handler, 905), 10);
                }

                break;

            case 904:
                // final page state (empty)

                // empty contents
                page.conditions = null;
                page.conditionItems = null;

                // The old adapter is notified while it still exists; after this step the page
                // holds no adapter.
                if (page.adapter != null)
                    page.adapter.notifyDataSetChanged();

                page.adapter = null;

                // notify general UI change
                this.sendMessage(Message.obtain(page.handler, 999));

                break;

            case 905:
                // final page state (not empty); on missing data retry with 907 later
                for (int i = 0; i < page.conditionItems.length; i++)
                {
                    // conditionItems must already be set. A null conditions array or entry throws
                    // here: the loop stops, 907 is queued for 2500 ms later, and the adapter below
                    // is still built with the names copied so far. Remaining rows keep their
                    // earlier name, which is "--" for new rows.
                    try {
                        page.conditionItems[i].stockName = page.conditions[i].name;
                    } catch (NullPointerException e) {
                        this.sendMessageDelayed(Message.obtain(page.handler, 907), 2500);
                        break;
                    }
                }
                // The adapter gets page.conditionItems itself, so the page and the list share the
                // same StockRow objects.
                page.adapter = new StockRowAdapter(page,
                        page.context,
                        page.conditionItems);

                // notify general UI changes through new StockRows/Adapter
                this.sendMessage(Message.obtain(page.handler, 999));

                break;

            case 906:
            {
                // append the overseas results to the current conditions
                if ((page.pendingResponse != null) && (page.pendingResponse.stocks.length > 0)) {
                    if ((page.conditions == null || page.conditions.length == 0)) {
                        page.conditions = page.pendingResponse.stocks;
                    } else {
                        // Example: 3 existing and 2 overseas results give 5 entries, with indices
                        // 3 and 4 taking pending stocks 0 and 1. This matches selectedKeys, where
                        // overseas keys come last.
                        StockInfo[] originalConditions = page.conditions.clone();

                        int originalSize = 0;
                        page.conditions = null;
                        originalSize = originalConditions.length;
                        page.conditions = new StockInfo[originalSize + page.pendingResponse.stocks.length];

                        for (int i = 0; i < originalSize; i++) {
                            page.conditions[i] = originalConditions[i];
                        }
                        for (int i = originalSize; i < page.conditions.length; i++) {
                            page.conditions[i] = page.pendingResponse.stocks[i-originalSize];
                        }
                    }
                }
                this.sendMessageDelayed(Message.obtain(page.handler, 905), 10);
                break;
            }

            case 907:
            {
                // Same copy as 905, but a null array, a short array or a null entry only ends the
                // loop. It throws nothing for missing results and does not reschedule itself.
                for (int i = 0; i < page.conditionItems.length; i++)
                {
                    // Rows without a result keep no name; the page is still built.
                    if (page.conditions == null || i >= page.conditions.length || page.conditions[i] == null)
                        break;
                    page.conditionItems[i].stockName = page.conditions[i].name;
                }

                // The list is built whether or not every row got its name.
                page.adapter = new StockRowAdapter(page,
                        page.context,
                        page.conditionItems);

                // notify general UI changes
                this.sendMessage(Message.obtain(page.handler, 999));
                break;
            }

            case 999:
                // This is the common last step of 904, 905 and 907.
                page.recreateConnections();
                break;

            default:
        }
    }
}
