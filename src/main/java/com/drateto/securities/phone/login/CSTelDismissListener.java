/*
 * When the "CSTel" dialog closes, dismisses the helper's current dialog and shows the login dialog
 * again, reaching the helper through the click listener it was built with.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CSTelDismissListener implements DialogInterface.OnDismissListener
{
    final CSTelClickListener outer;

    CSTelDismissListener(CSTelClickListener parent)
    {
        outer = parent;
    }

    public void onDismiss(DialogInterface dialog)
    {
        outer.outer.loginHelper.dismissDialog();
        outer.outer.loginDialog.show();
    }
}
