/*
 * Callback through which subscription rows report a user action, named by Action, together with
 * the row's QuoteItem.
 */
package com.drateto.finance.SubscriptionPrefecture;

import com.drateto.finance.phone.network.object.QuoteItem;

public interface OnSubscriptionActionListener {
    public void onAction(OnSubscriptionActionListener.Action action, QuoteItem item);

    public enum Action
    {
        BUY,SELL,ADD_CUSTOM,QUOTE_DETAIL,SUBSCRIPTION_DETAIL,ACCOUNT_DETAIL,SHOW_SUB_MENU;
    }
}
