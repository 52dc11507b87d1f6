/*
 * Cancelling the notification dialog posts an empty message with code 2 to the handler, so a
 * cancel takes the same refresh path as pressing OK.
 */
package com.drateto.account;

import android.content.DialogInterface;

class QueryCancelListener implements android.content.DialogInterface.OnCancelListener {
    QueryCancelListener(AccountMessageHandler accountmessagehandler) {
        handler = accountmessagehandler;
    }

    final AccountMessageHandler handler;
    @Override
    public void onCancel(DialogInterface dialoginterface) {
    	handler.sendEmptyMessage(2);
    }
}
