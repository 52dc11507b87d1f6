/*
 * Click handler that moves the exchange pager forward one page and reloads the order view, the
 * reverse of CancelClickListener3.
 */
package com.drateto.account;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {
    final OrderGoView owner;

    SubmitClickListener2(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.exchangePager.nextPage();
        owner.reloadAfterExchangeChange();
    }
}
