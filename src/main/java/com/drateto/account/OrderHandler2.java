/*
 * Main-thread handler that fills the order form from loaded item and quote data, chosen by
 * msg.what. Message 0 fills item code, name, trade unit, quantity and price from goItemInfo. It
 * then either starts a best bid/ask query or shows the now and previous-close views directly.
 * Message 1 applies a received quote to the price and bid/ask list, 2 clears the quote view, 3
 * rereads whether the quote view is enabled, and 4 shows text taken from msg.obj. Messages 0, 1
 * and 2 end by sending 101 to messageHandler, except when 0 starts a bid/ask query.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.ViewIds;

class OrderHandler2 extends Handler {
    final OrderGoView activity;

    OrderHandler2(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (activity.goItemInfo != null) {
                if (activity.goItemInfo.itemCode != null) {
                    EditText et_ItemCodeEdit = (EditText) activity.rootView.findViewById(ViewIds.Order_Go_ItemEdit);
                    et_ItemCodeEdit.setText(activity.goItemInfo.itemCode);
                }
                TextView tv_ItemName = (TextView) activity.rootView.findViewById(ViewIds.GO_ItemName);
                tv_ItemName.setText(activity.goItemInfo.itemName);
                TextView tv_TradeuUint = (TextView) activity.rootView.findViewById(ViewIds.TV_Tradeunit);
                tv_TradeuUint.setText(activity.goItemInfo.tradeUnit);
                // A stored quantity in storedData[2] wins once and is then blanked, so the next
                // fill falls back to the trade unit.
                if (activity.storedData != null && !activity.storedData[2].equals("")) {
                    activity.unitEdit.setText(activity.storedData[2]);
                    activity.storedData[2] = "";
                } else {
                    // The default quantity is the trade unit, replaced by authState value 12 when
                    // that entry is enabled.
                    activity.unitEdit.setText(activity.goItemInfo.tradeUnit);
                    if (activity.authState.isEnabled(12)) {
                        activity.unitEdit.setText(activity.authState.getValue(12));
                    }
                }
                activity.fillPriceFromQuote();
                // Tick-priced items get their tick position recomputed. Otherwise a non-empty
                // jumpPosition is shown as it is, and with neither the price field is blanked.
                if (activity.goItemInfo.isTickPriced()) {
                    activity.updateTickPosition();
                } else if (!activity.goItemInfo.jumpPosition.equals("")) {
                    TextView aPrice = (TextView) activity.rootView.findViewById(ViewIds.TV_Jpos);
                    aPrice.setText(activity.goItemInfo.jumpPosition);
                } else {
                    activity.priceEdit.setText("");
                }
                // The watcher is attached only after the price is filled, so the setText calls
                // above do not trigger it.
                activity.priceEdit.addTextChangedListener(activity.goItemWatcher);
                // Bid/ask shows only when the item has bidAskData and the server mode for its
                // market is not "0": A for HK, C for US, B for China. Any other market turns it
                // off. For example, a US item with serverModeC "1" queries stock info.
                boolean zBidAsk = !TextUtils.isEmpty(activity.goItemInfo.bidAskData);
                if (zBidAsk) {
                    if (activity.isHkMarket()) {
                        zBidAsk = !AppInfo.serverModeA.equals("0");
                    } else if (activity.isUsMarket()) {
                        zBidAsk = !AppInfo.serverModeC.equals("0");
                    } else if (activity.isChinaMarket()) {
                        zBidAsk = !AppInfo.serverModeB.equals("0");
                    } else {
                        zBidAsk = false;
                    }
                }
                if (zBidAsk) {
                    activity.setBestBidAskVisible(zBidAsk);
                    activity.queryStockInfo(activity.goItemInfo.bidAskData);
                } else {
                    // Without bid/ask, updateNowPriceView and updateYCloseView draw straight from
                    // goItemInfo.
                    activity.updateNowPriceView(activity.goItemInfo, activity.rootView);
                    activity.updateYCloseView(activity.goItemInfo, activity.marketType, (ViewGroup) activity.rootView);
                }
                // marketType 3 fills the currency spinner from the item's currency list, and 6
                // shows a single currency name. Other types leave these widgets alone before
                // updateMarketCurrency runs.
                if (activity.marketType == 3) {
                    ArrayAdapter<String> aa = activity.createAdapter(activity.goItemInfo.currencyList);
                    activity.marketCurrencySpinner.setAdapter(aa);
                } else if (activity.marketType == 6) {
                    TextView txt = (TextView) activity.rootView.findViewById(ViewIds.CURR_Text);
                    txt.setText(activity.goItemInfo.currencyName);
                }
                activity.updateMarketCurrency();
                activity.updateBuySellButtons();
                if (!zBidAsk) {
                    activity.messageHandler.sendEmptyMessage(101);
                }
            } else if (activity.goItemInfo == null) {
                // With no item info, only the refresh is queued.
                activity.messageHandler.sendEmptyMessage(101);
            }
        } else if (msg.what == 1) {
            // A null currentQuote skips every view update, but the refresh is still queued below.
            if (activity.currentQuote != null) {
                activity.setPriceFromStock(activity.currentQuote);
                OrderBestBidAskView bestBidAskView = (OrderBestBidAskView) activity.rootView.findViewById(ViewIds.order_best_bid_ask_layout);
                if (activity.quoteSubscribed) {
                    bestBidAskView.setVisibility(View.VISIBLE);
                    bestBidAskView.setOnHeaderClickListener(activity);
                    BidAskListAdapter adapter = bestBidAskView.getAdapter();
                    // The adapter is created once and reused; later quotes only swap its StockInfo
                    // and notify.
                    if (adapter == null) {
                        adapter = new BidAskListAdapter(activity.getActivity(), activity.currentQuote);
                        bestBidAskView.setAdapter(adapter);
                        adapter.setListener(activity);
                    } else {
                        adapter.setStockInfo(activity.currentQuote);
                    }
                    adapter.notifyDataSetChanged();
                    // Queues the update request on the view's thread, so it runs after this
                    // message has been handled.
                    bestBidAskView.post(new BidAskRefreshRunnable(this));
                }
            }
            activity.messageHandler.sendEmptyMessage(101);
        } else if (msg.what == 2) {
            activity.clearQuoteView();
            if (activity.quoteSubscribed) {
                OrderBestBidAskView bestBidAskView = (OrderBestBidAskView) activity.rootView.findViewById(ViewIds.order_best_bid_ask_layout);
                if (bestBidAskView.getAdapter() != null) {
                    // The adapter is emptied rather than removed, so message 1 can refill the same
                    // list.
                    bestBidAskView.getAdapter().setStockInfo((StockInfo) null);
                    bestBidAskView.getAdapter().notifyDataSetChanged();
                }
                activity.setBestBidAskVisible(true);
            }
            activity.messageHandler.sendEmptyMessage(101);
        } else if (msg.what == 3) {
            // The subscription flag and the bid/ask visibility are both taken from
            // isQuoteViewEnabled.
            activity.quoteSubscribed = activity.isQuoteViewEnabled();
            activity.setBestBidAskVisible(activity.quoteSubscribed);
        } else if (msg.what == 4) {
            String tempStr = (String) msg.obj;
            // keeps only the text between the "|>0" marker and the last "|>"
            if (tempStr.indexOf("|>0") != -1 && tempStr.lastIndexOf("|>") >= tempStr.indexOf("|>0") + 3) {
                tempStr = tempStr.substring(tempStr.indexOf("|>0") + 3, tempStr.lastIndexOf("|>"));
            }
            TextView tv_spreadsheet = (TextView) activity.rootView.findViewById(ViewIds.tv_spreadsheet);
            tv_spreadsheet.setText(tempStr);
        }
    }
}
