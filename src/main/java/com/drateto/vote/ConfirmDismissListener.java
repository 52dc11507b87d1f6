/*
 * Dismisses the dialog and then calls sendTdcc008 with the page's accountMatchedItems, so this
 * button moves the flow forward rather than only closing.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final DirectorVoteMattersPage page;
    ConfirmDismissListener(DirectorVoteMattersPage p) {
        page = p;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        page.sendTdcc008(page.accountMatchedItems);
    }
}
