/*
 * Handles the fee dialog's confirm button: it validates the four fields, hands their raw text to
 * the dialog's callback, then closes the dialog.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.phone.core.MiddleController;

class ConfirmClickListener implements View.OnClickListener {

    final FeeSettingDialog dialog;
    final MiddleController context;

    ConfirmClickListener(FeeSettingDialog dialog, MiddleController context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // validateInputs shows its own error message, so returning here keeps the dialog open for
        // the user to correct the fields.
        if (!dialog.validateInputs(context)) {
            return;
        }

        // The callback is optional; without one the dialog still closes and nothing receives the
        // entered values.
        if (dialog.callback != null) {
            dialog.callback.onFeeConfirmed(
                    dialog.feeEdit.getText().toString(),
                    dialog.discountEdit.getText().toString(),
                    dialog.taxEdit.getText().toString(),
                    dialog.taxLoanEdit.getText().toString()
            );
        }
        dialog.dismiss();
    }
}
