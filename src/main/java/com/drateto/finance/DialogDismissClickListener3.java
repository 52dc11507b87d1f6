/*
 * Button listener that closes its dialog by dismissing it, the same way for every button.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DialogDismissClickListener3 implements DialogInterface.OnClickListener {

    final ShowWebView owner;

    DialogDismissClickListener3(ShowWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
