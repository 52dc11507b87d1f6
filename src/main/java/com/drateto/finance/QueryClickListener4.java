/*
 * Handles the warrant dialog's second extra button. Offline, it writes the stock code and name
 * into AppInfo and passes a touch event to the request sender. With a query connection, it marks
 * WarrantView as in progress and hands the host a StockInfo that carries only the code. Without a
 * connection it shows a toast and keeps the dialog open.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.widget.Toast;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.widget.popup.WarrantDialog;

class QueryClickListener4 implements View.OnClickListener {
    final ProductOrderController owner;
    final String stockCode;
    final String stockName;
    final WarrantDialog dialog;

    QueryClickListener4(ProductOrderController owner, String stockCode, String stockName, WarrantDialog dialog) {
        this.owner = owner;
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!owner.online) {
            // Unlike GroupClickListener's offline path, AppInfo.pushEnabled is left unchanged
            // here.
            AppInfo.quoteServerHost = stockCode;
            AppInfo.quoteServerPort = stockName;
            owner.requestSender.handleTouch(400002, null, null, null);
            dialog.dismiss();
        } else if (NetworkHandle.Server.isConnected2(
                owner.host.getActivity(), NetworkHandle.Server.QUERY)) {
            String id = stockCode;
            
            // No request is sent here. Only the code is filled in, and the host receives it
            // through onCompleteWithData with 100024.
            StockInfo stock = new StockInfo();
            stock.code = id;
            // setInProgress is static, so the flag is set on WarrantView as a class before the
            // host call.
            WarrantView.setInProgress(true);
            owner.host.onCompleteWithData(100024, stock, null, owner.requestSender);
            dialog.dismiss();
        } else {
            String noConnection = owner.systemMessage.getMessage("ERROR_NO_QUERY_CONNECTION");
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(owner.host.getActivity(), noConnection, 1).show();
        }
    }
}
