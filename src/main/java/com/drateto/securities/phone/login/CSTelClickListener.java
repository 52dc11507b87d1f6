/*
 * Dialog button handler that asks the shared login helper to show the "CSTel" dialog, with a
 * dismiss listener that brings the login dialog back.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CSTelClickListener implements DialogInterface.OnClickListener
{
    final LoginDialogHelper outer;

    CSTelClickListener(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        outer.loginHelper.showDialog("CSTel", new CSTelDismissListener(this));
    }
}
