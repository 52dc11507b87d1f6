/*
 * Re-enables the order fragment's submit button when the strategy selection dialog is cancelled by
 * back press or outside touch.
 */
package com.drateto.account;

import android.content.DialogInterface;

class CancelEnableListener implements DialogInterface.OnCancelListener {
    final StrategyButtonListener parent;

    CancelEnableListener(StrategyButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        parent.owner.submitButton.setEnabled(true);
    }
}
