/*
 * On click, stores the order phone number as the first phone and sends the host the "OrderTel"
 * message.
 */
package com.drateto.finance;

import android.view.View;

class OrderTelClickListener implements View.OnClickListener {

    final TelServiceView owner;

    OrderTelClickListener(TelServiceView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.mobileInfo.setTelFirst(owner.mobileInfo.getOrderTel());
        owner.host.onMessage("OrderTel");
    }

}
