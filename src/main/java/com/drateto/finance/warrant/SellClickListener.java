/*
 * Forwards a click on the dialog's sell button to the sell listener the dialog holds when the
 * click happens.
 */
package com.drateto.finance.warrant;

import android.view.View;

class SellClickListener implements View.OnClickListener {
    final WarrantActionDialog dialog;

    SellClickListener(WarrantActionDialog warrantActionDialog) {
        this.dialog = warrantActionDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.sellListener.onClick(view);
    }
}
