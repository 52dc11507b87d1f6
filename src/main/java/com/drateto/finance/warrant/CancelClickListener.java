/*
 * Closes the owning warrant action dialog when its cancel button is clicked, without calling any
 * caller-supplied listener.
 */
package com.drateto.finance.warrant;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final WarrantActionDialog dialog;

    CancelClickListener(WarrantActionDialog warrantActionDialog) {
        this.dialog = warrantActionDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
