/*
 * Runs AccountPage reply actions on the handler's thread. Message 0 shows the confirm dialog, 1
 * checks login status, and 2 shows the message dialog and then checks login status at once,
 * because show() does not wait.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

class PageMessageHandler extends Handler {
    final AccountPage owner;

    PageMessageHandler(AccountPage target) {
        this.owner = target;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 0){
            owner.showConfirmDialog();
        }else if(msg.what == 1){
            owner.checkLoginStatus();
        }else if(msg.what == 2){
            owner.showMessage();
            owner.checkLoginStatus();
        }
    }
}
