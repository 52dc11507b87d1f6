/*
 * Forwards a click on the dialog's fourth option button to the option4Listener read from the
 * dialog at click time.
 */
package com.drateto.finance.warrant;

import android.view.View;

class Option4ClickListener implements View.OnClickListener {
    final WarrantActionDialog dialog;

    Option4ClickListener(WarrantActionDialog warrantActionDialog) {
        this.dialog = warrantActionDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.option4Listener.onClick(view);
    }
}
