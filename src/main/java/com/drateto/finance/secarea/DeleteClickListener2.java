/*
 * Delete-all button of ReportPdfView: if external storage reports the removed state it shows a
 * notice that no SD card is inserted; otherwise it asks to confirm deleting everything, and only
 * OK runs ConfirmDeleteListener2.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
    final ReportPdfView owner;

    DeleteClickListener2(ReportPdfView owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the "removed" state blocks here; any other storage state goes on to the
        // confirmation.
        if (Environment.getExternalStorageState().equals("removed")) {
            new AlertDialog.Builder(this.owner.host.getActivity()).setTitle(this.owner.systemMessage.getMessage("MSG_NOTIFICATION")).setMessage("尚未裝SD卡，請確認是否有連接!!").setPositiveButton(this.owner.systemMessage.getMessage("OK"), (DialogInterface.OnClickListener) null).show();
        } else {
            new AlertDialog.Builder(this.owner.host.getActivity()).setTitle(this.owner.systemMessage.getMessage("MSG_NOTIFICATION")).setMessage("確認是否全部刪除?").setPositiveButton(this.owner.systemMessage.getMessage("OK"), new ConfirmDeleteListener2(this)).setNegativeButton(this.owner.systemMessage.getMessage("CANCEL"), (DialogInterface.OnClickListener) null).show();
        }
    }
}
