/*
 * Dialog button listener that retries a page: it hides the owner's view with id 100, shows the one
 * with id 101, and loads the stored URL into the overlay web view.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.view.View;

class ReloadClickListener3 implements DialogInterface.OnClickListener {

    final ShowWebView owner;
    final String url;

    ReloadClickListener3(ShowWebView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.rootView.findViewById(100).setVisibility(View.GONE);
        owner.rootView.findViewById(101).setVisibility(View.VISIBLE);
        owner.overlayWebView.loadUrl(url);
    }

}
