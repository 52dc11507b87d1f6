/*
 * Dialog button handler for the other-matters page that only dismisses the dialog and changes
 * nothing on the page.
 */
package com.drateto.vote;

import android.content.DialogInterface;

class ConfirmDismissListener2 implements DialogInterface.OnClickListener {
    final OtherMattersPage owner;

    ConfirmDismissListener2(OtherMattersPage page) {
        owner = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
