/*
 * Dialog button handler that passes the clicked dialog to LoginDialogHelper.onDialogCancel, so
 * that method decides what the button does.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ClosePopupListener implements DialogInterface.OnClickListener
{
    final LoginDialogHelper outer;

    ClosePopupListener(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        outer.onDialogCancel(dialog);
    }
}
