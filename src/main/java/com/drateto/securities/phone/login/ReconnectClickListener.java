/*
 * Dialog button handler that calls handleCancel on the login helper and ignores presses while the
 * shared cooldown runs.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ReconnectClickListener implements DialogInterface.OnClickListener
{
    final LoginDialogHelper outer;

    ReconnectClickListener(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if (LoginDialogHelper.isWithinCooldown()) return;
        outer.handleCancel();
    }
}
