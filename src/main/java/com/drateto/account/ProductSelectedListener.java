/*
 * When a product is chosen, shows a loading message, makes the page editable and queries the query
 * server for that product. The order page is passed to requestDataFull as the receiver of the
 * reply.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.network.NetworkHandle.Server;

class ProductSelectedListener implements AdapterView.OnItemSelectedListener {
    final AccountOrderPage orderPage;

    ProductSelectedListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onItemSelected(AdapterView< ? > adapterView, View view, int i, long j) {
        this.orderPage.showLoading("\u5546\u54c1\u8cc7\u6599\u67e5\u8a62\u4e2d,\u8acb\u7a0d\u5019!");
        this.orderPage.setEditable(true);
        // Product type 0 builds a stock query from the product code with "0D", 0 and 999. Any
        // other type builds a request from the code with "OPT" appended and the "PCOMS\\OPTS"
        // path. Both use tag "STK" and 100000.
        if (this.orderPage.productType == 0) {
            this.orderPage.tradeContext.requestDataFull(this.orderPage, this.orderPage.orderRequestBuilder.buildStockQuery(this.orderPage.getProductCode(i),
                "0D", 0, 999), "STK", 100000, Server.QUERY);
            return;
        }
        this.orderPage.tradeContext.requestDataFull(this.orderPage, this.orderPage.orderRequestBuilder.build(this.orderPage
            .getProductCode(i) + "OPT", "00000000000000", "PCOMS\\OPTS", ""), "STK", 100000, Server.QUERY);
    }

    public void onNothingSelected(AdapterView< ? > adapterView) {
    }
}
