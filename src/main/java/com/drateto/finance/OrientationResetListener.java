/*
 * Defers a popup-menu choice made in landscape: it stores the stock code and message code as
 * pending action 2, then requests portrait (Android's value 1) so canHandle can replay it.
 */
package com.drateto.finance;

import android.os.Message;

import com.drateto.finance.phone.core.MessageListener;

class OrientationResetListener implements MessageListener {
    final WebPageView3 page;

    OrientationResetListener(WebPageView3 page) {
        this.page = page;
    }

    @Override
    public void onMessage(Message message) {
        this.page.pendingAction = 2;
        this.page.pendingProductCode = this.page.stockCode;
        this.page.pendingMessage = message.what;
        this.page.host.getActivity().setRequestedOrientation(1);
    }
}
