/*
 * Cancel button of the account-number dialog that QueryClickListener opens; pressing it only
 * dismisses the dialog and sends no request.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class AccountCancelListener implements DialogInterface.OnClickListener {
    final QueryClickListener listener;

    AccountCancelListener(QueryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
