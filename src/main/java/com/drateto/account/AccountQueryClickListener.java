/*
 * Records which exchange is selected, then opens the account menu entry for the query code, so the
 * opened screen can start from the same exchange.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.account.menu.AccountMenuController;
import com.drateto.securities.accounts.AccountDialog;

class AccountQueryClickListener implements View.OnClickListener {
    final OrderGoView goView;

    AccountQueryClickListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onClick(View view) {
        // Stores the exchange spinner position in a static field on AccountDialog; it is set
        // before the menu opens so that it is in place when the next screen is built.
        AccountDialog.savedSelection = this.goView.exchangeSpinner.getSelectedItemPosition();
        // Builds a menu controller for the main activity and opens the entry that matches the
        // numeric code and query string.
        AccountMenuController.create(this.goView.mainActivity).openByCode(100121, "@QRYGSTK");
    }
}
