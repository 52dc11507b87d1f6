/*
 * Dialog button listener that only dismisses the dialog; ChargeConfirmListener uses it for the
 * negative button of its charge notice.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    final ChargeConfirmListener owner;

    CancelDismissListener(ChargeConfirmListener owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
