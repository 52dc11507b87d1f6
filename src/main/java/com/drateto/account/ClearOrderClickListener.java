/*
 * Asks the push server to clear everything on click. It then blanks the shared five-price setting
 * and reports completion code 9 to the trade context, passing the page's touch host.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.securities.utility.TPParameters;

class ClearOrderClickListener implements View.OnClickListener {
    final AccountOrderPage orderPage;

    ClearOrderClickListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onClick(View v) {
        this.orderPage.tradeContext.sendToServer("ClearAll", null, true, Server.PUSH);
        TPParameters.getInstance().setFivePrice("");
        this.orderPage.tradeContext.onComplete(9, this.orderPage.touchHost);
    }
}
