/*
 * Dialog button listener that opens a URL in whatever app handles ACTION_VIEW, started from the
 * owner page's activity.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlClickListener implements DialogInterface.OnClickListener {

    final ShowWebView owner;

    final String[] urls;

    OpenUrlClickListener(ShowWebView owner, String[] urls) {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only urls[0] is used, so the array must hold at least one entry.
        owner.getActivity().startActivity(new Intent(Intent.ACTION_VIEW
                , Uri.parse(urls[0])));
    }

}
