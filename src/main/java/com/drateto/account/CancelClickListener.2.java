package com.drateto.account;

import android.content.DialogInterface;

/**
 * Negative button of the prompt dialog; closes it without opening the page.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final InfoPage owner;

    CancelClickListener(InfoPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
