/*
 * Forwards the stored command to the accounts view as a sub-page command, with null data and a
 * false flag. It does this for whichever dialog button was pressed.
 */
package com.drateto.account;

import android.content.DialogInterface;

class MessageDialogClickListener implements DialogInterface.OnClickListener {
    final AccountsView accountsView;
    final String command;

    MessageDialogClickListener(final AccountsView accountsView, final String command) {
        this.accountsView = accountsView;
        this.command = command;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.accountsView.sendSubPageCommand2(this.command, null, false);
    }
}
