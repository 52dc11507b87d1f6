/*
 * Cancel handler for the strategy dialog with a custom title, re-enabling the submit button that
 * is disabled while that dialog is open.
 */
package com.drateto.account;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final StrategyButtonListener parent;

    DialogCancelListener(StrategyButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        parent.owner.submitButton.setEnabled(true);
    }
}
