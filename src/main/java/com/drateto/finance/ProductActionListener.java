/*
 * Turns messages from the product option panel into host actions. Each of the what values 1 to 4
 * forwards message.obj to the host under its own fixed completion code, with the detail view as
 * the caller. Any other value shows an unavailable notice instead.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.os.Message;

import com.drateto.finance.phone.core.MessageListener;
import com.drateto.securities.object.ACCInfo;

class ProductActionListener implements MessageListener {
    final ProductDetailView2 owner;
    final MiddleController host;

    ProductActionListener(ProductDetailView2 owner, MiddleController host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public void onMessage(Message message) {
        if (message.what == 1) {
            this.host.onCompleteWithData(100109, null, message.obj, this.owner);
        } else if (message.what == 2) {
            this.host.onCompleteWithData(100107, null, message.obj, this.owner);
        } else if (message.what == 3) {
            this.host.onCompleteWithData(100116, null, message.obj, this.owner);
        } else if (message.what == 4) {
            this.host.onCompleteWithData(100115, null, message.obj, this.owner);
        } else {
            // Covers 0 and any value above 4, using message type 7 and the text stored under
            // O_UNAVAILBLE.
            this.host.showMessage(7, ACCInfo.getInstance().getMessage("O_UNAVAILBLE"));
        }
    }
}
