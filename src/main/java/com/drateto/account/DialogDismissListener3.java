/*
 * Dismisses the dialog when it is cancelled; the cancel path does nothing else.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DialogDismissListener3 implements DialogInterface.OnCancelListener {
    final AccountsHandler owner;

    DialogDismissListener3(AccountsHandler accountsHandler) {
        this.owner = accountsHandler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
