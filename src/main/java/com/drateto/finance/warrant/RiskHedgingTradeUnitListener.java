/*
 * Opens a list dialog of trade unit options on tap; RiskHedgingTradeUnitDialogListener reads this
 * listener's page and tradeUnitItems back to apply the choice.
 */
package com.drateto.finance.warrant;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class RiskHedgingTradeUnitListener implements View.OnClickListener {

    final RiskHedgingPage page;
    final String[] tradeUnitItems;

    RiskHedgingTradeUnitListener(RiskHedgingPage riskHedgingPage, String[] as) {
        page = riskHedgingPage;
        tradeUnitItems = as;
    }

    public void onClick(View view) {
        // Dropping the id field's focus first fires its focus listener, which may start a name
        // lookup.
        if (page.itemIdInput.isFocusable()) {
            page.itemIdInput.clearFocus();
        }
        DialogHelper.showListDialog(page.activity, tradeUnitItems, null, new RiskHedgingTradeUnitDialogListener(this));
    }
}
