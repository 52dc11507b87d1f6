/*
 * Click handler that advances the owning order view's currency pager one page, then refreshes its
 * estimate and currency display.
 */
package com.drateto.account;

import android.view.View;

class ApproveClickListener implements View.OnClickListener {
    final OrderGoView owner;

    ApproveClickListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.currencyPager.nextPage();
        owner.updateEstimatedAndCurrency();
    }
}
