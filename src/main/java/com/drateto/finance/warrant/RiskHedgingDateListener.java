/*
 * Opens a list dialog of date options when the date button is tapped;
 * RiskHedgingDateDialogListener reads this listener's page and dateItems back to apply the pick.
 */
package com.drateto.finance.warrant;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class RiskHedgingDateListener implements View.OnClickListener {

    final RiskHedgingPage page;
    final String[] dateItems;

    RiskHedgingDateListener(RiskHedgingPage riskHedgingPage, String[] as) {
        page = riskHedgingPage;
        dateItems = as;
    }

    public void onClick(View view) {
        // Clearing the item id field's focus first fires its focus listener, which may start an
        // item name lookup.
        if (page.itemIdInput.isFocusable()) {
            page.itemIdInput.clearFocus();
        }
        DialogHelper.showListDialog(page.activity, dateItems, null, new RiskHedgingDateDialogListener(this));
    }
}
