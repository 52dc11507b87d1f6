/*
 * Runs NetworkCallback results on the page's thread. Message 1 shows obj as text, 2 opens the
 * result screen with the reply, accountVariable and pendingRequest, and 3 shows a notification
 * built from an AccountOption. Every message, unknown codes included, ends with host.disconnect().
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

import com.drateto.securities.accounts.AccountOption;
import com.drateto.securities.object.AccountsObject;

class MainHandler extends Handler {
    final AccountPage owner;

    MainHandler(AccountPage target) {
        this.owner = target;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.host.showMessage(7, (String) msg.obj);
                break;
            case 2: {
                AccountMessageHolder params = new AccountMessageHolder(owner);
                params.accountVariable = owner.accountVariable;
                params.accountsObject = (AccountsObject) msg.obj;
                params.accountItem = owner.pendingRequest;
                owner.host.onCompleteWithData(100193, null, params, owner);
                break;
            }
            case 3:
                AccountOption option = (AccountOption) msg.obj;
                // A null option shows nothing but still disconnects.
                if (option != null) {
                    owner.showNotification(option.code, option.name);
                }
                break;
        }
        owner.host.disconnect();
    }
}
