/*
 * Negative button handler for the stock-deletion confirmation alert; it dismisses the alert and
 * leaves the record untouched.
 */
package com.drateto.finance.invest;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final ProfitDeleteClickListener parent;

    DeleteCancelListener(ProfitDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
