/*
 * Cancel-button handler for AdjustStockDialog: any click dismisses the dialog without validating
 * the input or notifying its listener.
 */
package com.drateto.finance.invest;

import android.view.View;

class AdjustCancelClickListener implements View.OnClickListener {

    final AdjustStockDialog dialog;
    AdjustCancelClickListener(AdjustStockDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
