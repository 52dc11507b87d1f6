/*
 * Opens the purchase menu through the page's action handler when the buy label is clicked, wired
 * only when mobileInfo.isSecVersion() is true.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.view.View;

class BuyMenuClickListener implements View.OnClickListener {

    final SubscriptionDetailPage owner;

    BuyMenuClickListener(SubscriptionDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.actionHandler.openPurchaseMenu();
    }
}
