/*
 * On the confirm button, dismisses the dialog, deletes the stored certificate for product id 1 and
 * the user's ID through AccountPrefs, and shows a long toast. The constructor used decides which
 * objects supply the activity, the product id and the user. Only the DeleteCertClickListener2 path
 * recreates connections afterwards.
 */
package com.drateto.account;

import com.drateto.securities.utility.AccountPrefs;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drateto.finance.sqlite.util.FileStorage;

class DeleteCertConfirmListener implements DialogInterface.OnClickListener {
    DeleteCertClickListener owner;

    DeleteCertClickListener2 parent;

    DeleteCertConfirmListener(DeleteCertClickListener owner) {
        this.owner = owner;
    }

    DeleteCertConfirmListener(DeleteCertClickListener2 parent2) {
        parent = parent2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // parent is set only by the second constructor, so a non-null parent selects that path,
        // and the return keeps the owner path from also running.
        if (parent != null) {
            AccountPrefs.deleteCert(
                parent.outer.controller.getActivity(),
                parent.outer.mobileInfo.getProdId(1),
                parent.outer.userInfo.getID());
            Toast.makeText(parent.outer.controller.getActivity(), "憑證已刪除!!",
                Toast.LENGTH_LONG).show();
            parent.outer.recreateConnections();
            return;
        }
        // The owner path takes the activity, the mobile info and the current user from
        // owner.dialog.
        AccountPrefs.deleteCert(owner.dialog.activity, owner.dialog.mm.getProdId(1), owner.dialog.userGroup.getCurrentUserInfo().getID());
        Toast.makeText(owner.dialog.activity, "憑證已刪除!!", Toast.LENGTH_LONG).show();
    }
}
