/*
 * Cancel button of ConfirmCancelClickListener's dialog. It only dismisses the dialog and leaves
 * the page and its inputs untouched.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnClickListener {
    final ConfirmCancelClickListener owner;
    DismissCancelListener(ConfirmCancelClickListener o) {
        owner = o;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
