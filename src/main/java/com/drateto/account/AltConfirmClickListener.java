/*
 * Opens the owning order page's search dialog on every click and keeps no state besides that page.
 */
package com.drateto.account;

import android.view.View;

class AltConfirmClickListener implements View.OnClickListener {

    final StockOrderPage owner;

    AltConfirmClickListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showSearchDialog();
    }
}
