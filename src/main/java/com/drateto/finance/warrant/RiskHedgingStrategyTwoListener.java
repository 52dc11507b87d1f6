/*
 * On tap, drops focus from the item id field and selects strategy value 1, which onRefresh shows
 * by highlighting the second button in green.
 */
package com.drateto.finance.warrant;

import android.view.View;

class RiskHedgingStrategyTwoListener implements View.OnClickListener {

    final RiskHedgingPage page;

    RiskHedgingStrategyTwoListener(RiskHedgingPage riskHedgingPage) {
        page = riskHedgingPage;
    }

    public void onClick(View view) {
        if (page.itemIdInput.isFocusable()) {
            page.itemIdInput.clearFocus();
        }
        page.strategyOption = 1;
        page.onRefresh();
    }
}
