/*
 * Dialog button handler that dismisses the dialog first and then calls goBack on its
 * ElecVoteFirstPage owner.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class ReturnDialogListener implements DialogInterface.OnClickListener {
    final ElecVoteFirstPage owner;

    ReturnDialogListener(ElecVoteFirstPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.goBack();
    }
}
