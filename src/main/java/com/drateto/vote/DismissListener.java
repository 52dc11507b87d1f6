/*
 * Negative button of the cancel-vote dialog; it only dismisses the dialog and leaves the owner's
 * vote data unchanged.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final CancelVoteListener parent;

    DismissListener(CancelVoteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
