/*
 * Runs when deletion is confirmed. It calls markAccountUsed with the row's encrypted ID and
 * product ID, then removes the row from the page lists at the captured position, which also
 * notifies the adapter.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener2 owner;

    ConfirmDeleteListener(DeleteClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.adapter.page.database.markAccountUsed(this.owner.account[0],
                this.owner.adapter.page.mobileInfo.getProdId(2));
        this.owner.adapter.page.removeAccountAt(this.owner.position);
    }
}
