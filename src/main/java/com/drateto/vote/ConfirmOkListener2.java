/*
 * Confirm button of ConfirmCancelClickListener's dialog. It dismisses the dialog before opening
 * the result page of the owner's DirectorVoteMattersPage.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class ConfirmOkListener2 implements DialogInterface.OnClickListener {
    final ConfirmCancelClickListener owner;
    ConfirmOkListener2(ConfirmCancelClickListener o) {
        owner = o;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        owner.page.openResultPage();
    }
}
