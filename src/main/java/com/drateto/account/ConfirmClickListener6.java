/*
 * Opens the owning order page's search dialog on every click, just as AltConfirmClickListener
 * does.
 */
package com.drateto.account;

import android.view.View;

class ConfirmClickListener6 implements View.OnClickListener {

    final StockOrderPage owner;

    ConfirmClickListener6(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showSearchDialog();
    }
}
