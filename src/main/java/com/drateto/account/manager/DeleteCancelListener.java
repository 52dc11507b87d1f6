/*
 * Negative-button handler of the delete confirmation dialog. It does nothing, so the dialog just
 * closes and the list stays unchanged.
 */
package com.drateto.account.manager;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;
    DeleteCancelListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Do nothing
    }
}
