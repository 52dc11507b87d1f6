/*
 * Confirm button of the cancel-vote dialog built by CancelVoteClickListener. It dismisses the
 * dialog first, then calls openResultPage on the owner's OtherMattersPage.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class CancelConfirmListener2 implements DialogInterface.OnClickListener {
    final CancelVoteClickListener owner;
    CancelConfirmListener2(CancelVoteClickListener o) {
        owner = o;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        owner.page.openResultPage();
    }
}
