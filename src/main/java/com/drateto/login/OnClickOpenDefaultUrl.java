/*
 * Button handler that opens the URL from OrderHelper.getVersionUpdateUrl() with an ACTION_VIEW
 * intent, then refreshes the host. Nothing is caught here, so if startActivity throws, the refresh
 * does not run.
 */
package com.drateto.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.utility.OrderHelper;

class OnClickOpenDefaultUrl implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    OnClickOpenDefaultUrl(LoginMessageHandler3 instance) {
        owner = instance;
    }

    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(OrderHelper.getVersionUpdateUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.appInitFlow.host.getActivity().startActivity(intent);
        owner.appInitFlow.host.refresh();
    }
}
