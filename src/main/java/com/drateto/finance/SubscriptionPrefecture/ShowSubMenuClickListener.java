/*
 * Forwards a click on a subscription row to the adapter's listener as a SHOW_SUB_MENU action for
 * the bound quote item. Nothing happens when no listener is set.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.view.View;

import com.drateto.finance.phone.network.object.QuoteItem;

class ShowSubMenuClickListener implements View.OnClickListener {
    final SubscriptionListAdapter owner;
    final QuoteItem item;

    ShowSubMenuClickListener(SubscriptionListAdapter owner, QuoteItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onAction(OnSubscriptionActionListener.Action.SHOW_SUB_MENU, item);
        }
    }
}
