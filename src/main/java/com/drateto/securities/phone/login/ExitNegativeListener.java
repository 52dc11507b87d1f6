/*
 * Negative-button handler of the password prompt from MessageHandler type 3. Through the handler
 * it reaches LoginDialogHelper and either shows the exit message dialog or, with multiple
 * securities, calls onLoginSuccess.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ExitNegativeListener implements DialogInterface.OnClickListener
{
    final MessageHandler outer;

    ExitNegativeListener(MessageHandler handler)
    {
        outer = handler;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if (!outer.outer.accInfo.isMultiSecurities())
            outer.outer.loginHelper.showMessageDialog("DIALOG_EXIT", outer.outer.accInfo.getMessage("LOGIN_EXIT"));
        else
            outer.outer.onLoginSuccess();
    }
}
