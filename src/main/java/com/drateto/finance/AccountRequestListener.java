package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

import com.drateto.account.CertLoginManager;

class AccountRequestListener implements DialogInterface.OnClickListener {

    final ButtonList list;
    final MiddleController request;

    AccountRequestListener(ButtonList list, MiddleController request){
        this.list = list;
        this.request = request;
    }

    /**
     * Starts a CertLoginManager login for the stored MiddleController, passing 0 and null. The
     * clicked button is ignored.
     */
    public void onClick(DialogInterface dialog, int which) {
        CertLoginManager.getInstance().login(this.request, 0, null);
    }

}
