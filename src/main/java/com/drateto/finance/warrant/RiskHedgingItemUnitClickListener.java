/*
 * On tap, takes focus off the item id field, which may start its name lookup, and gives it to the
 * unit field.
 */
package com.drateto.finance.warrant;

import android.view.View;

class RiskHedgingItemUnitClickListener implements View.OnClickListener {

    final RiskHedgingPage page;

    RiskHedgingItemUnitClickListener(RiskHedgingPage riskHedgingPage) {
        page = riskHedgingPage;
    }

    public void onClick(View view) {
        page.itemIdInput.clearFocus();
        page.itemUnitInput.requestFocus();
    }
}
