/*
 * Shows the loan message with the flag fixed at construction and false as the second argument, so
 * instances differ only by that flag.
 */
package com.drateto.account;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final StockOrderPage owner;
    final boolean flag;

    ToggleClickListener(StockOrderPage owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        owner.showLoanMessage(flag, false);
    }
}
