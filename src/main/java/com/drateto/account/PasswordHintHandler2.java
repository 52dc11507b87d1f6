/*
 * Sends a request with the page's trade context for two message codes. Each code uses a different
 * account message key, and both use request code 1.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

class PasswordHintHandler2 extends Handler {
    final AccountOrderPage orderPage;

    PasswordHintHandler2(AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Message 0 uses O_TPPWD_W and message 1 uses O_CAPWD_W. Any other code only goes to the
        // base Handler.
        if (message.what == 0) {
            this.orderPage.tradeContext.sendRequestWithCode(this.orderPage.accInfo.getMessage("O_TPPWD_W"), 1);
        } else if (message.what == 1) {
            this.orderPage.tradeContext.sendRequestWithCode(this.orderPage.accInfo.getMessage("O_CAPWD_W"), 1);
        }
    }
}
