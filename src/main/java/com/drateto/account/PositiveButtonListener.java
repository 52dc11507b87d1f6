/*
 * OK handler for the custom-title strategy dialog: re-enables submit, then copies the radio
 * choices back through syncFormFromRadios.
 */
package com.drateto.account;

import android.content.DialogInterface;

class PositiveButtonListener implements DialogInterface.OnClickListener {
    final StrategyButtonListener parent;

    PositiveButtonListener(StrategyButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.submitButton.setEnabled(true);
        parent.owner.syncFormFromRadios();
    }
}
