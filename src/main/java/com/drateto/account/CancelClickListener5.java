/*
 * Negative-button listener for the logout confirmation dialog; its click does nothing, so the
 * dialog is simply dismissed.
 */
package com.drateto.account;

import android.content.DialogInterface;

class CancelClickListener5
implements DialogInterface.OnClickListener {
    final LoginClickListener2 parent;

    CancelClickListener5(LoginClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
