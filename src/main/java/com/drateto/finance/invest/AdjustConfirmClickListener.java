/*
 * Confirm-button handler for AdjustStockDialog that runs the dialog's validation and, only when it
 * passes, hands the raw amount and price text to the registered listener.
 */
package com.drateto.finance.invest;

import android.view.View;

class AdjustConfirmClickListener implements View.OnClickListener {

    final AdjustStockDialog dialog;

    AdjustConfirmClickListener(AdjustStockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!dialog.validateInput()) {
            return;
        }
        // With no listener set, a valid click does nothing further, and the dialog is not
        // dismissed here in either case.
        if (dialog.listener != null) {
            dialog.listener.onConfirm(dialog.amountEdit.getText().toString(), dialog.priceEdit.getText().toString());
        }
    }
}
