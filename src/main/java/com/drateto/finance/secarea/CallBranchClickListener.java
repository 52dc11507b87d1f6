/*
 * Dialog button handler that, once the user confirms, starts a phone call to the owner's branch
 * number from the map activity hosting the dialog.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the map popup's call prompt: dials the branch's telephone.
 */
class CallBranchClickListener implements DialogInterface.OnClickListener {
    final BranchCallDialogListener owner;

    CallBranchClickListener(BranchCallDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number goes into the tel: URI as stored; ACTION_CALL dials at once and needs the
        // CALL_PHONE permission.
        intent.setData(Uri.parse("tel:" + owner.branch.mTelephone));
        owner.handler.mapActivity.startActivity(intent);
    }
}
