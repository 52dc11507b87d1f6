/*
 * Handles the discard choice of the unsaved-settings dialog: it closes the dialog and refreshes
 * the StockAlertPage without sending any update.
 */
package com.drateto.finance.alert;

import android.content.DialogInterface;

class DiscardAndExitListener implements DialogInterface.OnClickListener {

    final UnsavedExitClickListener parent;

    DiscardAndExitListener(UnsavedExitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.outer.refresh();
    }
}
