package com.drateto.finance.SubscriptionPrefecture;

import com.drateto.finance.phone.network.object.QuoteItem;

/**
 * Receives the actions a subscription row or its order dialog requests, together with that row's
 * quote item.
 */
public interface OnSubscriptionActionListener {
    public void onAction(OnSubscriptionActionListener$Action action, QuoteItem item);
}
