/*
 * Serves two roles: as a dialog button it dismisses the dialog, and as a view click it reports
 * completion code 100002 to the AccountsView's page host.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.View;

class CloseClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    InfoPage owner;

    AccountsView accountsView;

    CloseClickListener(InfoPage owner) {
        this.owner = owner;
    }

    CloseClickListener(AccountsView owner) {
        this.accountsView = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Requires the AccountsView constructor; an instance built for an InfoPage has a null
        // accountsView at this point.
        accountsView.pageHost.onComplete(100002, null);
    }
}
