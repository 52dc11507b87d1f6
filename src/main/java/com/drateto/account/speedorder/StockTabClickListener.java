/*
 * Click handler that asks the owning ProductSearchDialog for default results with code 103; it
 * differs from the group-tab handler only in that code.
 */
package com.drateto.account.speedorder;

import android.view.View;

class StockTabClickListener implements View.OnClickListener {

    final ProductSearchDialog page;

    StockTabClickListener(final ProductSearchDialog page) {
        super();
        this.page = page;
    }

    @Override
    public void onClick(final View view) {
        this.page.requestDefaultResults(103);
    }
}
