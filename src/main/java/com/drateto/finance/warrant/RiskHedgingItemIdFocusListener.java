/*
 * Starts an item name lookup when the item id field loses focus and holds text. Setting
 * queryPending marks the request so that RiskHedgingPage.onPacketReceived routes its reply to the
 * name display, not the query result.
 */
package com.drateto.finance.warrant;

import android.view.View;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class RiskHedgingItemIdFocusListener implements View.OnFocusChangeListener {

    final RiskHedgingPage page;

    RiskHedgingItemIdFocusListener(RiskHedgingPage riskHedgingPage) {
        page = riskHedgingPage;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            page.itemUnitInput.clearFocus();
            // No request goes out while one is pending or the id is empty, so repeated focus
            // losses send just one.
            if (!page.queryPending && !page.itemIdInput.getText().toString().equals("")) {
                page.queryPending = true;
                page.host.requestDataFull(page, RequestBuilder.getInstance()
                        .buildItemQuery(page.itemIdInput.getText().toString()), "STK", 100000, NetworkHandle.Server.QUERY);
            }
        }
    }
}
