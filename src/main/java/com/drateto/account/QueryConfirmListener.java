/*
 * Pressing OK on the notification dialog posts an empty message with code 2 to the handler,
 * whatever button index is passed, starting the refresh path.
 */
package com.drateto.account;

import android.content.DialogInterface;

class QueryConfirmListener implements android.content.DialogInterface.OnClickListener {
    QueryConfirmListener(AccountMessageHandler accountmessagehandler) {
        handler = accountmessagehandler;
    }

    final AccountMessageHandler handler;
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    	handler.sendEmptyMessage(2);
    }
}
