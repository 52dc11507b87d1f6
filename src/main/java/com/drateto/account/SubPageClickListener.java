/*
 * OK-button handler for notifications; it sends the stored command through sendSubPageCommand with
 * showDim false, so no loading text appears.
 */
package com.drateto.account;

import android.content.DialogInterface;

class SubPageClickListener implements DialogInterface.OnClickListener {
    final AccountPage owner;
    final String pageCommand;

    SubPageClickListener(AccountPage target, String command) {
        this.owner = target;
        this.pageCommand = command;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.sendSubPageCommand(this.pageCommand, null, false);
    }
}
