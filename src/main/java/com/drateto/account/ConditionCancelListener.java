/*
 * Negative button of the condition dialog. It only dismisses the dialog and leaves the page's
 * side, date label and product code as they were.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ConditionCancelListener implements DialogInterface.OnClickListener {
    final ConditionDialogClickListener owner;

    ConditionCancelListener(ConditionDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
