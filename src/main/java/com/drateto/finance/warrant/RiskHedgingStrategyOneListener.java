/*
 * On tap, drops focus from the item id field and selects strategy value 2, which onRefresh shows
 * by highlighting the first button in red.
 */
package com.drateto.finance.warrant;

import android.view.View;

class RiskHedgingStrategyOneListener implements View.OnClickListener {

    final RiskHedgingPage page;

    RiskHedgingStrategyOneListener(RiskHedgingPage riskHedgingPage) {
        page = riskHedgingPage;
    }

    public void onClick(View view) {
        if (page.itemIdInput.isFocusable()) {
            page.itemIdInput.clearFocus();
        }
        page.strategyOption = 2;
        page.onRefresh();
    }
}
