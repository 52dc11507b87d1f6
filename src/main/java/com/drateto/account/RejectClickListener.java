/*
 * Click handler that moves the currency pager back one page and refreshes the estimate and
 * currency display, the reverse of ApproveClickListener.
 */
package com.drateto.account;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
    final OrderGoView owner;

    RejectClickListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.currencyPager.prevPage();
        owner.updateEstimatedAndCurrency();
    }
}
