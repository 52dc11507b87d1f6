/*
 * Sends the full risk hedging query when the header's right button is tapped and the item id field
 * has text. The request carries the id, strategyOption, dateIndex, tradeUnitIndex, the unit text,
 * the RISK_HEDGING_MAX_PAGE setting and "0". queryPending is left as is, so the reply normally
 * reaches the handler as a query result and builds the result view.
 */
package com.drateto.finance.warrant;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class RiskHedgingQueryListener implements View.OnClickListener {

    final RiskHedgingPage page;

    RiskHedgingQueryListener(RiskHedgingPage riskHedgingPage) {
        page = riskHedgingPage;
    }

    public void onClick(View view) {
        if (page.itemIdInput.getText().toString() != null && !page.itemIdInput.getText().toString().equals("")) {
            String body = RequestBuilder.getInstance().buildRiskHedgingQuery(page.itemIdInput.getText().toString(),
                    String.valueOf(page.strategyOption),
                    String.valueOf(page.dateIndex),
                    String.valueOf(page.tradeUnitIndex),
                    page.itemUnitInput.getText().toString(),
                    page.systemMessage.getMessage("RISK_HEDGING_MAX_PAGE"), "0");
            // The keyboard is hidden for both inputs before the progress dialog opens.
            InputMethodManager inputmanager = (InputMethodManager) page.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanager.hideSoftInputFromWindow(page.itemIdInput.getWindowToken(), 0);
            inputmanager.hideSoftInputFromWindow(page.itemUnitInput.getWindowToken(), 0);
            // Stored on the page so onPacketReceived or onNetworkEvent can dismiss it when a reply
            // or failure arrives.
            page.progressDialog = DialogHelper.createSimpleProgressDialog(page.host.getActivity(), null,
                    page.systemMessage.getMessage("RISK_HEDGING_PROGRESS_DATA_LOADING"));
            page.progressDialog.show();
            page.host.requestDataFull(page, body, "STK", 100000, NetworkHandle.Server.QUERY);
        } else {
            // An empty id sends nothing and shows an error message instead.
            DialogHelper.showMessage(page.activity, page.systemMessage.getMessage("RISK_HEDGING_ERROR_NO_ITEM_ID"));
        }
    }
}
