/*
 * Button handler that opens urls[1] with an ACTION_VIEW intent from the host activity, then
 * refreshes the host. The array needs at least two entries; urls[0] is not read.
 */
package com.drateto.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OnClickOpenBrowser implements DialogInterface.OnClickListener {

    final LoginMessageHandler3 owner;

    final String[] urls;

    OnClickOpenBrowser(LoginMessageHandler3 instance, String[] urls) {
        owner = instance;
        this.urls = urls;
    }

    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(urls[1]);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.appInitFlow.host.getActivity().startActivity(intent);
        owner.appInitFlow.host.refresh();
    }
}
