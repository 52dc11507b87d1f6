/*
 * Click handler that moves the exchange pager back one page and reloads the order view for the
 * exchange now shown.
 */
package com.drateto.account;

import android.view.View;

class CancelClickListener3 implements View.OnClickListener {
    final OrderGoView owner;

    CancelClickListener3(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.exchangePager.prevPage();
        owner.reloadAfterExchangeChange();
    }
}
