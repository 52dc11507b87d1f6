/*
 * Main-thread handler that dispatches order-screen control messages by their what code to
 * OrderGoView and its main activity. Codes 1 to 4 and 20 warn about the item, query product info
 * or a full quote for the static goItemCode, refresh best bid/ask, or clear the price highlight.
 * Codes 8, 9 and 16 pass msg.obj on as a completed result, 17 resets after an order, 18 and 19
 * finish a pager swipe, and 102 and 103 load data or show a list. Every message other than 101
 * queues a 101, which runs onRefresh.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

import com.drateto.account.menu.AccountMenuController;
import com.drateto.securities.accounts.AccountDialog;

class ControlHandler extends Handler {
    final OrderGoView activity;

    ControlHandler(OrderGoView activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            String errorStr = activity.accInfo.getMessage("GO_GITEM_W");
            activity.mainActivity.sendRequestWithCode(errorStr, 1);
        } else if (msg.what == 2) {
            activity.queryProductInfo(OrderGoView.goItemCode);
        } else if (msg.what == 3) {
            activity.sendFullQuoteRequest(OrderGoView.goItemCode);
        } else if (msg.what == 4) {
            // Dropping queued 20 messages stops an older highlight-clear from firing right after
            // this bid/ask refresh.
            removeMessages(20);
            activity.refreshBestBidAsk();
        } else if (msg.what == 20) {
            activity.clearPriceHighlight();
        } else if (msg.what == 8) {
            activity.mainActivity.onCompleteWithData(100193, null, msg.obj, activity);
        } else if (msg.what == 9) {
            // Stores the chosen exchange position in the shared static before the result is handed
            // on.
            AccountDialog.savedSelection = activity.exchangeSpinner.getSelectedItemPosition();
            activity.mainActivity.onCompleteWithData(100193, null, msg.obj, activity);
        } else if (msg.what == 16) {
            AccountDialog.savedSelection = activity.exchangeSpinner.getSelectedItemPosition();
            activity.mainActivity.onCompleteWithData(100193, null, msg.obj, activity);
        } else if (msg.what == 17) {
            activity.resetAfterOrder();
        } else if (msg.what == 18) {
            // A swipe commits only when lastIndex has passed 30 in the pager's direction.
            // Direction 0 needs lastIndex above 30, and direction 1 needs it below -30. For
            // example, lastIndex 45 with direction 0 scrolls and reloads, while 20 does nothing.
            if ((activity.exchangePager.getDirection() == 0 && activity.lastIndex > 30) ||
                    (activity.exchangePager.getDirection() == 1 && activity.lastIndex < -30)) {
                activity.exchangePager.scrollTo(activity.exchangePager.getDirection());
                activity.reloadAfterExchangeChange();
            }
            // Swipe state is reset whether or not the swipe committed, so the next gesture starts
            // from zero.
            activity.lastIndex = 0;
            activity.retryCount = 0;
        } else if (msg.what == 19) {
            if ((activity.currencyPager.getDirection() == 0 && activity.lastIndex > 30) ||
                    (activity.currencyPager.getDirection() == 1 && activity.lastIndex < -30)) {
                activity.currencyPager.scrollTo(activity.currencyPager.getDirection());
                activity.updateEstimatedAndCurrency();
            }
            activity.lastIndex = 0;
            activity.retryCount = 0;
        } else if (msg.what == 101) {
            activity.onRefresh();
        } else if (msg.what == 102) {
            activity.showProgress(activity.accInfo.getMessage("A_PAGE_DATA_LOADING"));
            // msg.obj must be a String here and in 103; any other type throws ClassCastException.
            activity.mainActivity.requestDataByIndex(activity, (String) msg.obj, 100000);
        } else if (msg.what == 103) {
            String id = (String) msg.obj;
            AccountMenuController.showList(activity.mainActivity, id);
        }
        // every message other than a refresh is followed by one
        if (msg.what != 101) {
            this.sendEmptyMessage(101);
        }
    }
}
