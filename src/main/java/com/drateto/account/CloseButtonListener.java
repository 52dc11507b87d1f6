/*
 * Title-bar close handler: the page CODE "0" runs checkLoginStatus, and any other value ends the
 * process with System.exit(0).
 */
package com.drateto.account;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final AccountPage owner;
    final String actionCode;

    CloseButtonListener(AccountPage target, String code) {
        this.owner = target;
        this.actionCode = code;
    }

    @Override
    public void onClick(View v) {
        if (actionCode.equals("0")) {
            owner.checkLoginStatus();
        } else {
            System.exit(0);
        }
    }
}
