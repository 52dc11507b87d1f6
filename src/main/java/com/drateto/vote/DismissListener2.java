/*
 * Dialog button handler for DirectorVoteMattersPage. A click just dismisses its dialog and takes
 * no other action.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class DismissListener2 implements DialogInterface.OnClickListener {

    final DirectorVoteMattersPage page;

    DismissListener2(DirectorVoteMattersPage p) {
        page = p;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
