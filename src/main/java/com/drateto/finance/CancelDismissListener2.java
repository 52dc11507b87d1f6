/*
 * Dialog cancel listener that only dismisses the dialog it is handed when the user cancels it.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CancelDismissListener2 implements DialogInterface.OnCancelListener {

    final ShowWebView owner;

    CancelDismissListener2(ShowWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

}
