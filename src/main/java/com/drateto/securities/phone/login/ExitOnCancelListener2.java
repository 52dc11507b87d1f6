/*
 * Cancel counterpart of ExitNegativeListener for the type 3 password prompt, so Back behaves like
 * the Cancel button; unlike the loginMode-based listeners it has no mode check.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ExitOnCancelListener2 implements DialogInterface.OnCancelListener
{
    final MessageHandler outer;

    ExitOnCancelListener2(MessageHandler handler)
    {
        outer = handler;
    }

    public void onCancel(DialogInterface dialog)
    {
        if (!outer.outer.accInfo.isMultiSecurities())
            outer.outer.loginHelper.showMessageDialog("DIALOG_EXIT", outer.outer.accInfo.getMessage("LOGIN_EXIT"));
        else
            outer.outer.onLoginSuccess();
    }
}
