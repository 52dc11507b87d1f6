/*
 * Button handler that opens nothing itself. It stores urls[1] as the flow's requestUrl and sets
 * its state to 66010, with no host refresh.
 */
package com.drateto.login;

import android.content.DialogInterface;

class OnClickOpenUrl implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    final String[] urls;

    OnClickOpenUrl(LoginMessageHandler3 instance, String[] urls) {
        owner = instance;
        this.urls = urls;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.appInitFlow.requestUrl = urls[1];
        owner.appInitFlow.state = 66010;
    }
}
