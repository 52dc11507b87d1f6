/*
 * Dialog button handler that only dismisses its dialog; the owning vote base view is not touched.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class MenuDismissListener implements DialogInterface.OnClickListener {
    final VoteBaseView owner;

    MenuDismissListener(VoteBaseView view) {
        owner = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
