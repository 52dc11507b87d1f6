/*
 * Handles the cancel button of the delete dialog. Its click method is empty, so neither the
 * database nor the page lists change.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener2 owner;

    CancelDeleteListener(DeleteClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
