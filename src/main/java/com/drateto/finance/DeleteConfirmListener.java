/*
 * Confirms the multi-item delete dialog by deleting every message currently selected in the mail
 * list.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MailCenterView owner;

    DeleteConfirmListener(MailCenterView screen) {
        owner = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteSelected();
    }
}
