package com.drateto.account;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AccountPage owner;

    ConfirmClickListener(AccountPage target) {
        this.owner = target;
    }

    /**
     * On the certificate path dialogData[1] is the gpid. Otherwise confirming only leaves the
     * page; subCommand is not sent.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.checkCaPending) {
            owner.startCertificate(owner.dialogData[1]);
        } else {
            owner.checkLoginStatus();
        }
    }
}
