/*
 * Shows a titled list dialog of function choices. A FunctionMenuItemListener passes the picked
 * index back to the page.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;

import com.drateto.securities.utility.TPParameters;

class FunctionMenuClickListener implements View.OnClickListener {
    final AccountOrderPage orderPage;

    FunctionMenuClickListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onClick(View v) {
        String[] menus;
        // With the shared price flag set, the priceTypes list is offered; otherwise the
        // limitMarketTypes list is shown. The index the user picks is relative to whichever list
        // was shown.
        if (TPParameters.getInstance().isNpriceflag()) {
            menus = this.orderPage.priceTypes;
        } else {
            menus = this.orderPage.limitMarketTypes;
        }
        new AlertDialog.Builder(this.orderPage.tradeContext.getActivity()).setTitle(this.orderPage.accInfo.getMessage("MSG_FUNC")).setItems(menus,
            new FunctionMenuItemListener(this)).show();
    }
}
