package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.phone.core.object.StockInfo;

class SearchDeleteClickListener implements View.OnClickListener {

    final AlertSettingPage owner;

    SearchDeleteClickListener(AlertSettingPage page) {
        owner = page;
    }

    @Override
    public void onClick(View view) {
        owner.valueEdit.clearFocus();
        owner.inputManager.hideSoftInputFromWindow(owner.valueEdit.getWindowToken(), 0);
        owner.pendingIndex = view.getId();

        String newAlertItems = "";
        if (!owner.alertItems.isEmpty()) {
            String delimiter = String.valueOf('\u0003');
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < owner.alertItems.size(); j++) {
                if (j != owner.pendingIndex) {
                    builder.append(owner.alertItems.get(j)).append(delimiter);
                }
            }
            newAlertItems = builder.toString();
        }

        owner.state = 4;
        owner.progressDialog.setMessage(owner.systemMessage.getMessage("ALERT_SETTING_LOADING_DELETE"));
        owner.progressDialog.show();

        if (!owner.osfEnabled || !StockInfo.isOsfStock(owner.alertItem) || !NetworkHandle.isOsfEnabled()) {
            String query = RequestBuilder.getInstance().buildAlertQuery(owner.alertItem.code, owner.mobileInfo.getProdId(2), newAlertItems, owner.alertItem.name);
            owner.activity.requestDataFull(owner, query, "STK", 100000, NetworkHandle.Server.QUERY);
            return;
        }

        String volume = owner.alertItem.openPrice != null ? owner.alertItem.openPrice : "1";
        String price = owner.alertItem.cache.containsKey("I_E3") ? (String) owner.alertItem.cache.get("I_E3") : "1";
        String osfQuery = RequestBuilder.getInstance().buildOsfQuery(owner.alertItem.code, owner.mobileInfo.getProdId(2), newAlertItems, owner.alertItem.name, price, volume);
        owner.activity.requestDataFull(owner, osfQuery, "STK", 100000, NetworkHandle.Server.OSFQUERY);
    }
}
