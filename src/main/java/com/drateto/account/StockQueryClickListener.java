/*
 * Records the current page of the exchange pager, then opens the account menu entry for the query
 * code, so the opened screen can start from that exchange.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.account.menu.AccountMenuController;
import com.drateto.securities.accounts.AccountDialog;

class StockQueryClickListener implements View.OnClickListener {
    final OrderGoView goView;

    StockQueryClickListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onClick(View view) {
        // The pager page goes into the static AccountDialog.savedSelection, so it must be stored
        // before the menu entry opens.
        AccountDialog.savedSelection = this.goView.exchangePager.getPage();
        AccountMenuController.create(this.goView.mainActivity).openByCode(100121, "@QRYGSTK");
    }
}
