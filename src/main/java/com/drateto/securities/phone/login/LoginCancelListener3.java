/*
 * Cancel handler that does something only in loginMode 0: it calls onLoginSuccess with multiple
 * securities and shows the exit message dialog otherwise.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class LoginCancelListener3 implements DialogInterface.OnCancelListener
{
    final LoginDialogHelper outer;

    LoginCancelListener3(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onCancel(DialogInterface dialog)
    {
        if (outer.loginMode == 0)
        {
            if (outer.accInfo.isMultiSecurities())
            {
                outer.onLoginSuccess();
            }
            else
            {
                outer.loginHelper.showMessageDialog("DIALOG_EXIT", outer.accInfo.getMessage("LOGIN_EXIT"));
            }
        }
    }
}
