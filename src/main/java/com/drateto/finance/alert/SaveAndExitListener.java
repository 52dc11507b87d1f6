/*
 * Handles the save choice of the unsaved-settings dialog: it closes the dialog, sends the held
 * AlertGroup as an alert update, and then sets pendingSave on the StockAlertPage.
 */
package com.drateto.finance.alert;

import android.content.DialogInterface;

class SaveAndExitListener implements DialogInterface.OnClickListener {

    final UnsavedExitClickListener parent;
    SaveAndExitListener(UnsavedExitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.outer.sendAlertUpdate(parent.saveHolder, null, false);
        parent.outer.pendingSave = true;
    }
}
