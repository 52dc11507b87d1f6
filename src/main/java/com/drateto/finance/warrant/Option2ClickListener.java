/*
 * Forwards a click on the dialog's second option button to the option2Listener read from the
 * dialog at click time.
 */
package com.drateto.finance.warrant;

import android.view.View;

class Option2ClickListener implements View.OnClickListener {
    final WarrantActionDialog dialog;

    Option2ClickListener(WarrantActionDialog warrantActionDialog) {
        this.dialog = warrantActionDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.option2Listener.onClick(view);
    }
}
