/*
 * Cancel-button handler for the plain-title strategy dialog: re-enables the submit button and,
 * unlike the OK handler, leaves the form unchanged.
 */
package com.drateto.account;

import android.content.DialogInterface;

class NegativeCancelListener implements DialogInterface.OnClickListener {
    final StrategyButtonListener parent;

    NegativeCancelListener(StrategyButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.submitButton.setEnabled(true);
    }
}
