/*
 * Cancel handler that runs the owning order view's navigateAfterAction step when the dialog is
 * cancelled.
 */
package com.drateto.account;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {
    final OrderGoView owner;

    CancelDismissListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        owner.navigateAfterAction();
    }
}
