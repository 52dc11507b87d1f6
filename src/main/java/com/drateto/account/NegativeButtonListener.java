/*
 * Cancel-button handler for the strategy dialog with a custom title: re-enables submit without
 * copying any radio choices into the form.
 */
package com.drateto.account;

import android.content.DialogInterface;

class NegativeButtonListener implements DialogInterface.OnClickListener {
    final StrategyButtonListener parent;

    NegativeButtonListener(StrategyButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.submitButton.setEnabled(true);
    }
}
