/*
 * Handles the controller's messages on the main thread, and each message first disconnects the
 * host. Code 1 exits the page and code 2 shows the text. For code 3, a type code of 100194 copies
 * the style, caption and HTML into the shared object and completes with 100081, while any other
 * code passes the holder to onCompleteWithData. Code 3 always finishes with reset.
 */
package com.drateto.account.menu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.drateto.account.AccountMessageHolder;
import com.drateto.finance.phone.core.PageView;
import com.drateto.securities.object.AccountsObject;

class AccountMenuHandler extends Handler {

    final AccountMenuController controller;

    AccountMenuHandler(AccountMenuController controller, Looper main) {
        super(main);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so even unknown codes disconnect the host.
        controller.host.disconnect();
        switch (msg.what) {
            case 1:
                controller.exitPage();
                break;
            case 2:
                controller.host.showMessage(7, (String) msg.obj);
                break;
            case 3:
                if (controller.errorCode == 100194) {
                    AccountsObject accountsObject = ((AccountMessageHolder) msg.obj).accountsObject;

                    // For example, a received CSS value "BLUE" gives "BLUE.css", and an empty one
                    // gives "ACCOUNTS.css".
                    String css = "ACCOUNTS.css";
                    if (!TextUtils.isEmpty(accountsObject.getCSS()))
                        css = accountsObject.getCSS() + ".css";

                    // Writes into the controller's object taken from UserGroup at construction,
                    // copying values from the received payload.
                    controller.accountsObject.setCSS(css);
                    controller.accountsObject.setCAP(accountsObject.getCAP());
                    controller.accountsObject.setHTML(accountsObject.getHTML());

                    controller.host.onComplete(100081, (PageView) null);
                } else {
                    controller.host.onCompleteWithData(100193, null, msg.obj, controller.pageView);
                }

                controller.reset();
                break;
            default:
                break;
        }
    }

}
