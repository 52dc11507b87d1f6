/*
 * Builds an order from the form and sends it as a foreign-order request, with this view as the
 * receiver of the reply.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.object.TradeRequestBuilder;

class SubmitClickListener implements View.OnClickListener {
    final OrderGoView goView;

    SubmitClickListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent until an item has been loaded.
        if (this.goView.goItemInfo != null) {
            // The request is kept on the view before it is sent, so the view keeps a copy of what
            // was submitted.
            this.goView.orderRequest = this.goView.buildOrderRequest();
            // The request combines the selected user, the order, the SN and product id from
            // mobileInfo, the device id and the server time.
            this.goView.mainActivity.requestDataByIndex(this.goView, TradeRequestBuilder.buildForeignOrder(this.goView.getSelectedUser(), this.goView.orderRequest, this.goView.mobileInfo.getSnWithPrefix(1), DeviceInfo.deviceId, this.goView.mobileInfo.getServerTime(), this.goView.mobileInfo.getProdId(1)), 100000);
        }
    }
}
