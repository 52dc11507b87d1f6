/*
 * Reads the button's tag row as [0] label, [1] code and [2] command, sends it through the
 * controller, then dismisses the dialog so only one choice is made.
 */
package com.drateto.account.menu;

import android.app.Dialog;
import android.view.View;

class MenuButtonListener implements View.OnClickListener {

    final AccountMenuController controller;
    final Dialog dialog;

    MenuButtonListener(AccountMenuController controller, Dialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String[] pair = (String[]) v.getTag();
        String requestCode = pair[2];
        String code = pair[1];
        String label = pair[0];
        controller.sendRequest(code, label, requestCode);
        dialog.dismiss();
    }
}
