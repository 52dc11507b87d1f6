/*
 * OK handler for the plain-title strategy dialog; like the custom-title one, it re-enables submit
 * and then calls syncFormFromRadios.
 */
package com.drateto.account;

import android.content.DialogInterface;

class PositiveConfirmListener implements DialogInterface.OnClickListener {
    final StrategyButtonListener parent;

    PositiveConfirmListener(StrategyButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.submitButton.setEnabled(true);
        parent.owner.syncFormFromRadios();
    }
}
