/*
 * Click handler that closes the account detail dialog and opens a confirmation alert with fixed
 * title and prompt text. OK hands off to DeleteCertConfirmListener with this listener, and Cancel
 * only dismisses.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;

class DeleteCertClickListener implements View.OnClickListener {
    final AccountsView dialog;

    DeleteCertClickListener(AccountsView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.detailDialog.dismiss();
        new AlertDialog.Builder(dialog.activity).setTitle("行動下單憑證刪除").setMessage("請確認是否要刪除此手機上的憑證?").setPositiveButton(dialog.accInfo.getMessage("OK"), new DeleteCertConfirmListener(this)).setNegativeButton(dialog.accInfo.getMessage("CANCEL"), null).show();
    }
}
