/*
 * Serves the sub-function dialog's cancel button: it only dismisses the dialog and sends nothing.
 */
package com.drateto.account.menu;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final AccountMenuController controller;
    final Dialog dialog;

    DialogDismissListener(AccountMenuController controller, Dialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
