/*
 * For any message it receives, redraws the account page's list and re-checks the add button.
 * page.listAdapter must already be set by initList.
 */
package com.drateto.account.manager;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final AccountManagerPage page;

    RefreshHandler(AccountManagerPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        page.listAdapter.notifyDataSetChanged();
        page.updateAddButton();
    }
}
