/*
 * Handles the warrant dialog's sell button in the same way the buy listener does, with order type
 * "S". On an eligible device it flags an order query and requests the stock's data from the server
 * chosen by the product type. Otherwise it calls the host's onStart.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.popup.WarrantDialog;

class SellClickListener implements View.OnClickListener {
    final ProductOrderController owner;
    final String stockCode;
    final WarrantDialog dialog;

    SellClickListener(ProductOrderController owner, String stockCode, WarrantDialog dialog) {
        this.owner = owner;
        this.stockCode = stockCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Both conditions must hold. isOrderQuery is set before the request so
        // OrderResponseHandler opens the order screen with "S".
        if (true == owner.mobileInfo.isSecVersion() && !owner.mobileInfo.isTrail()) {
            owner.orderType = "S";
            owner.isOrderQuery = true;
            owner.host.sendRequest("資料處理中.....");
            owner.host.requestDataFull(owner, RequestBuilder.getInstance()
                            .build(stockCode), "STK", 100000, NetworkHandle.Server.queryFromProductType(owner.productType));
        } else {
            owner.host.onStart();
        }
        // The dialog closes on both paths.
        dialog.dismiss();
    }
}
