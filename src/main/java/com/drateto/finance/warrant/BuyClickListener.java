/*
 * Forwards a click on the dialog's buy button to the buy listener the dialog holds when the click
 * happens.
 */
package com.drateto.finance.warrant;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final WarrantActionDialog dialog;

    BuyClickListener(WarrantActionDialog warrantActionDialog) {
        this.dialog = warrantActionDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.buyListener.onClick(view);
    }
}
