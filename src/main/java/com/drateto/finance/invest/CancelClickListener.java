/*
 * Closes the fee setting dialog when its cancel button is tapped, so edits are discarded and the
 * callback is never called.
 */
package com.drateto.finance.invest;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FeeSettingDialog dialog;

    CancelClickListener(FeeSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
