/*
 * Fills the fee dialog's four edit fields with fixed default values; nothing is saved until
 * confirm validates the fields and reports them.
 */
package com.drateto.finance.invest;

import android.view.View;

class ResetDefaultClickListener implements View.OnClickListener {

    final FeeSettingDialog dialog;

    ResetDefaultClickListener(FeeSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.feeEdit.setText("0.001425");
        // The default discount of 10 sits at the top of the 0.1 to 10 range that validateInputs
        // accepts.
        dialog.discountEdit.setText("10");
        dialog.taxEdit.setText("0.003");
        dialog.taxLoanEdit.setText("0.0008");
    }
}
