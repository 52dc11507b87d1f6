/*
 * Cancel handler that reacts only when loginMode is 0. For a single security it shows the
 * "DIALOG_EXIT" message dialog; with multiple securities it calls onLoginSuccess instead.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener
{
    final LoginDialogHelper outer;

    ExitOnCancelListener(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onCancel(DialogInterface dialog)
    {
        if (outer.loginMode == 0)
        {
            if (!outer.accInfo.isMultiSecurities())
                outer.loginHelper.showMessageDialog("DIALOG_EXIT", outer.accInfo.getMessage("LOGIN_EXIT"));
            else
                outer.onLoginSuccess();
        }
    }
}
