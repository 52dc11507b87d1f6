/*
 * Dialog button handler built with a DirectorVoteMattersPage. A click only dismisses the dialog it
 * belongs to and does nothing else to the page.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final DirectorVoteMattersPage page;
    CloseDialogListener(DirectorVoteMattersPage p) {
        page = p;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
