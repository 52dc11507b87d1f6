/*
 * On tap, takes focus off the unit field and re-requests it on the item id field; clearing the id
 * field first may fire its lookup listener.
 */
package com.drateto.finance.warrant;

import android.view.View;

class RiskHedgingItemIdClickListener implements View.OnClickListener {

    final RiskHedgingPage page;

    RiskHedgingItemIdClickListener(RiskHedgingPage riskHedgingPage) {
        page = riskHedgingPage;
    }

    public void onClick(View view) {
        page.itemUnitInput.clearFocus();
        page.itemIdInput.clearFocus();
        page.itemIdInput.requestFocus();
    }
}
