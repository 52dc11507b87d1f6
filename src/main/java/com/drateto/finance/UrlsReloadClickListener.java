/*
 * Dialog button listener that asks the owner to open the first URL while passing along the whole
 * array, so the array must not be empty.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class UrlsReloadClickListener implements DialogInterface.OnClickListener {

    final ShowWebView owner;

    final String[] urls;

    UrlsReloadClickListener(ShowWebView owner, String[] urls) {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openUrl(urls[0], urls);
    }

}
