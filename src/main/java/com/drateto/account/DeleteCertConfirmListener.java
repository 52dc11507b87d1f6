package com.drateto.account;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drateto.securities.utility.FileStorage;

/**
 * Dismisses first, then deletes the current user's certificate at getCertPath(1) and shows a long
 * toast.
 */
class DeleteCertConfirmListener implements DialogInterface.OnClickListener {
    final DeleteCertClickListener owner;

    DeleteCertConfirmListener(DeleteCertClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FileStorage.deleteCertificate(owner.dialog.activity, owner.dialog.fileInfo.getCertPath(1), owner.dialog.userGroup.getCurrentUserInfo().getID());
        Toast.makeText(owner.dialog.activity, "憑證已刪除!!", Toast.LENGTH_LONG).show();
    }
}
