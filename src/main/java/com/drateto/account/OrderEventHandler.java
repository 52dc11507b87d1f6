/*
 * Turns message codes into order page dialogs: 0 shows the touch dialog and 1 shows the item
 * picker. Any other code is ignored.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

class OrderEventHandler extends Handler {
    final AccountOrderPage orderPage;

    OrderEventHandler(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            this.orderPage.showTouchDialog();
        } else if (msg.what == 1) {
            this.orderPage.showItemPicker();
        }
    }
}
