/*
 * Cancel handler for the delete-all confirmation dialog; backing out sends nothing and leaves
 * every alert in place.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DeleteAllAlertsCancelListener implements DialogInterface.OnCancelListener {
    DeleteAllAlertsCancelListener(DeleteAllAlertsClickListener tmp) {
        owner = tmp;
    }

    final DeleteAllAlertsClickListener owner;

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
