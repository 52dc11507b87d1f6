/*
 * Closes the account-number prompt when its cancel button is pressed, so no vote request is sent
 * for that row.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class VoteAccountCancelListener implements DialogInterface.OnClickListener {
    final VoteAccountClickListener parent;

    VoteAccountCancelListener(VoteAccountClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
