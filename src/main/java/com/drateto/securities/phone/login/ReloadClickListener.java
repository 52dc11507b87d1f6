/*
 * Dialog button handler that dismisses the helper's current dialog and then shows the login dialog
 * again.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener
{
    final LoginDialogHelper outer;

    ReloadClickListener(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        outer.loginHelper.dismissDialog();
        outer.loginDialog.show();
    }
}
