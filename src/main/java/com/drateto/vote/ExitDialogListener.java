/*
 * Dialog button handler that closes the dialog and then calls onSubmit on the owning vote base
 * view.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final VoteBaseView owner;

    ExitDialogListener(VoteBaseView view) {
        owner = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.onSubmit();
    }
}
