/*
 * Dismiss handler that shows the login dialog again whenever the watched dialog is dismissed,
 * whatever caused the dismissal.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ShowDialogOnDismissListener implements DialogInterface.OnDismissListener
{
    final LoginDialogHelper outer;

    ShowDialogOnDismissListener(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onDismiss(DialogInterface dialog)
    {
        outer.loginDialog.show();
    }
}
