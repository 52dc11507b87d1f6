/*
 * Negative-button handler for the delete-all confirmation; choosing Cancel sends no request and
 * leaves all alerts unchanged.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DeleteAllAlertsNegativeListener implements DialogInterface.OnClickListener {
    DeleteAllAlertsNegativeListener(DeleteAllAlertsClickListener tmp) {
        owner = tmp;
    }

    final DeleteAllAlertsClickListener owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
