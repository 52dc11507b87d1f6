/*
 * Forwards a click on the dialog's third option button to the option3Listener read from the dialog
 * at click time.
 */
package com.drateto.finance.warrant;

import android.view.View;

class Option3ClickListener implements View.OnClickListener {
    final WarrantActionDialog dialog;

    Option3ClickListener(WarrantActionDialog warrantActionDialog) {
        this.dialog = warrantActionDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.option3Listener.onClick(view);
    }
}
