/*
 * Confirm button for the other-matters vote: it runs the page's doSubmit first and dismisses the
 * dialog after that call returns.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class ConfirmVoteListener implements DialogInterface.OnClickListener {
    final OtherMattersPage owner;

    ConfirmVoteListener(OtherMattersPage page) {
        owner = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.doSubmit();
        dialog.dismiss();
    }
}
