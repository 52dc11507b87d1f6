/*
 * Forwards a click on the dialog's first option button to the option1Listener read from the dialog
 * at click time.
 */
package com.drateto.finance.warrant;

import android.view.View;

class Option1ClickListener implements View.OnClickListener {
    final WarrantActionDialog dialog;

    Option1ClickListener(WarrantActionDialog warrantActionDialog) {
        this.dialog = warrantActionDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.option1Listener.onClick(view);
    }
}
