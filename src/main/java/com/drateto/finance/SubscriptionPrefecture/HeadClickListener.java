/*
 * Opens the order dialog for the page's current quote data through its action handler when the
 * header area is clicked.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.view.View;

class HeadClickListener implements View.OnClickListener {

    final SubscriptionDetailPage owner;

    HeadClickListener(SubscriptionDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.actionHandler.showOrderDialog(owner.detailData);
    }
}
