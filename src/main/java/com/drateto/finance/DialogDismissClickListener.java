/*
 * Dialog button listener that dismisses the dialog whichever button was pressed, since which is
 * not checked.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {

    final ShowWebView owner;

    DialogDismissClickListener(ShowWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
